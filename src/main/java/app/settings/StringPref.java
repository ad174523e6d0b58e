/*
 * String setting read lazily and cached, with two hooks that subclasses override. coerce fixes a
 * loaded value, and sanitize checks a value being set. getValue and setValue are final, so every
 * subclass keeps the same caching and storage steps.
 */
package app.settings;

import call.Call;

public class StringPref extends Call {
    public final String defaultValue;

    public volatile boolean loaded;
    public volatile String value;

    public StringPref(String key, String defaultValue) {
        super(key);
        this.defaultValue = defaultValue;
    }

    public final String getValue() {
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    String v;
                    try {
                        v = Settings2.getPreferences().getString((String) key, defaultValue);
                    } catch (ClassCastException e) {
                        v = defaultValue;
                    }
                    // coerce runs only on the first load, and later reads return its cached
                    // result.
                    value = coerce(v);
                    loaded = true;
                }
            }
        }
        return value;
    }

    public synchronized final void setValue(String value) {
        // sanitize runs before any state changes, so an override that throws leaves both the cache
        // and storage untouched.
        String sanitized = sanitize(value);
        this.value = sanitized;
        loaded = true;
        Settings2.getPreferences().edit().putString((String) key, sanitized).apply();
    }

    public String coerce(String value) {
        // The base hooks map null to defaultValue both when loading and when setting.
        return value != null ? value : defaultValue;
    }

    public String sanitize(String value) {
        return value != null ? value : defaultValue;
    }
}
