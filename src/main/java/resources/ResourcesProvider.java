package resources;

import prefs.StorageKey;

/** Makes typed keys of a preference store. */
public final class ResourcesProvider {
    private ResourcesProvider() {
    }

    public static StorageKey longKey(String name) {
        return new StorageKey(name);
    }

    public static StorageKey stringSetKey(String name) {
        return new StorageKey(name);
    }

    /** The key of a user agent's set of days. */
    public static StorageKey keyFor(String userAgent) {
        return stringSetKey(userAgent);
    }
}
