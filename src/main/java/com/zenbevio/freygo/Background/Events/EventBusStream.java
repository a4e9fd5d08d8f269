/*
 * Immutable event holding one JSON payload for subscribers; a null payload is rejected at
 * construction, so the getter always returns a non-null object.
 */
package com.zenbevio.freygo.Background.Events;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class EventBusStream {
    private final JSONObject jsonData;

    public EventBusStream(JSONObject jsonData) {
        if (jsonData == null) {
            Intrinsics.checkNotNullParameter(jsonData, "jsonData");
            throw null;
        }
        this.jsonData = jsonData;
    }

    public final JSONObject getJsonData() {
        return this.jsonData;
    }
}
