/*
 * Long setting read lazily from the shared preferences and cached. setValue updates the cache and
 * saves it with apply. There is no default field, so a missing key reads as 0.
 */
package app.settings;

import call.Call;

public final class LongPref extends Call {
    public volatile boolean loaded;
    public volatile long value;

    public LongPref(Object key) {
        super(key);
    }

    public long getValue() {
        if (!loaded) {
            // The second loaded check inside the lock stops two threads from both reading the
            // preferences.
            synchronized (this) {
                if (!loaded) {
                    long v = 0L;
                    try {
                        v = Settings2.getPreferences().getLong((String) key, 0L);
                    } catch (ClassCastException e) {
                        // a value of another type reads as 0
                    }
                    value = v;
                    loaded = true;
                }
            }
        }
        return value;
    }

    public synchronized void setValue(long value) {
        this.value = value;
        loaded = true;
        Settings2.getPreferences().edit().putLong((String) key, value).apply();
    }
}
