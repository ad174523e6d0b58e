package prefs;

import app.prefs.PrefKey;

/** A key of a heartbeat store. */
public final class StorageKey extends PrefKey {
    public StorageKey(String name) {
        super(name);
    }
}
