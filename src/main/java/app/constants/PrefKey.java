/*
 * Names the shared preferences file and its keys. Callers use getPrefValue, so changing a string
 * here loses access to values saved under the old one.
 */
package app.constants;

public enum PrefKey {
    PREF_NAME("freygo_preferences"),
    SHARED_AUTH_TOKEN("auth_token"),
    SHARED_COUNTRY("country"),
    SHARED_COUNTRY_CODE("country_code"),
    SHARED_GIFT("gift"),
    SHARED_RATING("rating"),
    SHARED_TOOLTIP("tooltip");

    private final String prefValue;

    PrefKey(String prefValue) {
        this.prefValue = prefValue;
    }

    public String getPrefValue() {
        return prefValue;
    }
}
