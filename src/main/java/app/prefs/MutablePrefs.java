package app.prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A changeable copy of a preference store's values (numbers and string sets) by key. */
public class MutablePrefs {
    private final LinkedHashMap<PrefKey, Object> values = new LinkedHashMap<>();

    public MutablePrefs(Map<? extends PrefKey, ?> values) {
        this.values.putAll(values);
    }

    /** The values by key (a raw map, so stores with their own key type can read it as theirs). */
    public Map asMap() {
        return Collections.unmodifiableMap(values);
    }

    public Object get(PrefKey key) {
        return values.get(key);
    }

    public void set(PrefKey key, Object value) {
        values.put(key, value);
    }

    public void remove(PrefKey key) {
        values.remove(key);
    }
}
