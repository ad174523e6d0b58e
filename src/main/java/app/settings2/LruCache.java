package app.settings2;

import java.util.LinkedHashMap;

/**
 * Holds either an access-ordered map or the owning settings fragment.
 */
public final class LruCache {
    public final Object cache;

    public LruCache() {
        // Access order true: iteration runs from least to most recently accessed entry.
        cache = new LinkedHashMap<>(0, .75f, true);
    }

    public LruCache(SettingsFragment host) {
        this.cache = host;
    }
}
