/*
 * Wraps one private SharedPreferences file, named by PrefKey.PREF_NAME. Writes go through put,
 * which only stages them on the shared editor; callers must commit the public editor to save them,
 * as LocationCallback does. Three getters read stored strings and return an empty string when the
 * key is missing.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.constants.PrefKey;

public final class PrefStore {
    /**
     * One editor is made per store and reused by every put, so staged values build up until
     * someone commits.
     */
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    public PrefStore(Context context) {
        PrefKey prefName = PrefKey.PREF_NAME;
        // Both lookups use the same name and mode, so the editor writes to the file the reader
        // reads.
        SharedPreferences.Editor edit = context.getSharedPreferences(prefName.getPrefValue(), Context.MODE_PRIVATE).edit();
        this.editor = edit;
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName.getPrefValue(), Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
    }

    // Stages the value under the key's string form; values of other types are ignored.
    public final <K, V> void put(K key, V value) {
        // A null value stages nothing, so put can't be used to clear a key.
        if (value != null) {
            if (value instanceof String) {
                // String.valueOf turns a null key into the text "null" rather than failing.
                this.editor.putString(String.valueOf(key), (String) value);
            } else if (value instanceof Integer) {
                this.editor.putInt(String.valueOf(key), ((Number) value).intValue());
            } else if (value instanceof Long) {
                this.editor.putLong(String.valueOf(key), ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                this.editor.putBoolean(String.valueOf(key), ((Boolean) value).booleanValue());
            }
        }
    }

    public final String getCountry() {
        String value = this.preferences.getString(PrefKey.SHARED_COUNTRY.getPrefValue(), "");
        // The "" default covers a missing key; the throw below runs only if getString hands back
        // null.
        if (value != null) {
            return value;
        }
        throw new NullPointerException();
    }

    public final String getAuthToken() {
        String value = this.preferences.getString(PrefKey.SHARED_AUTH_TOKEN.getPrefValue(), "");
        if (value != null) {
            return value;
        }
        throw new NullPointerException();
    }

    public final String getCountryCode() {
        String value = this.preferences.getString(PrefKey.SHARED_COUNTRY_CODE.getPrefValue(), "");
        if (value != null) {
            return value;
        }
        throw new NullPointerException();
    }
}
