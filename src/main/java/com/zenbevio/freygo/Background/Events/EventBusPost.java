/*
 * Immutable event carrying only an integer type code, set once at construction.
 */
package com.zenbevio.freygo.Background.Events;

public final class EventBusPost {
    private final int eventType;

    public EventBusPost(int eventType) {
        this.eventType = eventType;
    }

    public final int getEventType() {
        return this.eventType;
    }
}
