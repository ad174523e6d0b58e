/*
 * Boolean setting kept in the shared preferences under its key. It is read lazily once and then
 * cached in volatile fields. getValue loads it on the first call using double-checked locking.
 * setValue updates the cache and writes asynchronously with apply.
 */
package app.settings;

import call.Call;

public final class BooleanPref extends Call {
    public final boolean defaultValue;

    public volatile boolean loaded;
    public volatile boolean value;

    public BooleanPref(String key, boolean defaultValue) {
        super(key);
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    boolean v;
                    try {
                        // A stored value of another type throws ClassCastException, and the
                        // setting then reads as defaultValue.
                        v = Settings2.getPreferences().getBoolean((String) key, defaultValue);
                    } catch (ClassCastException e) {
                        v = defaultValue;
                    }
                    value = v;
                    // loaded is set after value, so any reader that sees loaded as true also sees
                    // the value.
                    loaded = true;
                }
            }
        }
        return value;
    }

    public synchronized void setValue(boolean value) {
        this.value = value;
        loaded = true;
        // The cache is updated before the write, so getValue returns the new value at once.
        Settings2.getPreferences().edit().putBoolean((String) key, value).apply();
    }

    /** The value, under the names its readers use. */
    public boolean isEnabled() {
        return getValue();
    }

    public boolean get() {
        return getValue();
    }

    public boolean b1() {
        return getValue();
    }

    public void set(boolean value) {
        setValue(value);
    }
}
