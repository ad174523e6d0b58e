/*
 * Integer setting clamped to minValue..maxValue. defaultValue is used when the stored value is
 * missing or of the wrong type. Reads are lazy and cached behind double-checked locking, and
 * writes use apply.
 */
package app.settings;

import call.Call;

public final class RangedIntPref extends Call {
    public final int defaultValue;
    public final int minValue;
    public final int maxValue;

    public volatile boolean loaded;
    public volatile int value;

    /**
     * Takes the default, the bounds and the key in that order, unlike the key-first constructors
     * of the other prefs.
     */
    public RangedIntPref(int defaultValue, int minValue, int maxValue, String key) {
        super(key);
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getValue() {
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    int v;
                    try {
                        v = Settings2.getPreferences().getInt((String) key, defaultValue);
                    } catch (ClassCastException e) {
                        v = defaultValue;
                    }
                    // Clamps only the cached copy. With bounds 10..100, a stored 150 reads as 100
                    // and a stored 5 reads as 10, and the stored value stays unchanged until
                    // setValue.
                    value = Math.max(minValue, Math.min(maxValue, v));
                    loaded = true;
                }
            }
        }
        return value;
    }

    /** Stores value, clamped to minValue..maxValue like a stored value is read. */
    public synchronized void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        loaded = true;
        // Writes this.value, the clamped value, not the parameter, so storage and cache agree.
        Settings2.getPreferences().edit().putInt((String) key, this.value).apply();
    }

    public int getInt() {
        return getValue();
    }
}
