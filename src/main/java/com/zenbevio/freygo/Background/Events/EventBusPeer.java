/*
 * Immutable event wrapping a JSON payload; the constructor rejects null by throwing, so
 * getJsonData never returns null.
 */
package com.zenbevio.freygo.Background.Events;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class EventBusPeer {
    private final JSONObject jsonData;

    public EventBusPeer(JSONObject jsonData) {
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
