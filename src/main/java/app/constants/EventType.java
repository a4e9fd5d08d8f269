/*
 * Event kinds, each with a fixed integer code from 1 to 5 that getCode returns independently of
 * the ordinal.
 */
package app.constants;

public enum EventType {
    EVENT_INIT(1),
    EVENT_APP_INSTALL(2),
    EVENT_APP_BLOCK(3),
    EVENT_SETTINGS(4),
    EVENT_STORE(5);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
