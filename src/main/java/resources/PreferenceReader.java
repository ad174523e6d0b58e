/*
 * Gives the value stored under a key, or the caller's default when the store returns null for it.
 */
package resources;

import app.prefs.MutablePrefs;
import app.prefs.PrefKey;

/** Reads values of a preference store. */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    public static Object getOrDefault(MutablePrefs prefs, PrefKey key, Object defaultValue) {
        Object value = prefs.get(key);
        return value != null ? value : defaultValue;
    }
}
