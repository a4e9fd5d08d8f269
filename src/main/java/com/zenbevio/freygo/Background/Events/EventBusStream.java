package com.zenbevio.freygo.Background.Events;

import e.n.c.g_2;

import h.b.c_2;

public final class EventBusStream {
    private final c_2 jsonData;

    public EventBusStream(c_2 jsonData) {
        if (jsonData == null) {
            g_2.g("jsonData");
            throw null;
        }
        this.jsonData = jsonData;
    }

    public final c_2 getJsonData() {
        return this.jsonData;
    }
}
