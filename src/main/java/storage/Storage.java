package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.functions.UnaryFunction;
import app.prefs.MutablePrefs;
import app.prefs.PrefKey;
import prefs.PreferenceStore;
import prefs.StorageKey;

/**
 * A small store of numbers and string sets in its own preferences file. Updates run one at a
 * time: each edits a copy of the values and then replaces the whole file's content.
 */
public class Storage {
    private final SharedPreferences preferences;

    public Storage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A copy of the stored values. */
    public synchronized PreferenceStore data() {
        HashMap<PrefKey, Object> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            values.put(new StorageKey(entry.getKey()), entry.getValue());
        }
        return new PreferenceStore(values);
    }

    public Object get(PrefKey key, Object defaultValue) {
        Object value = data().get(key);
        return value != null ? value : defaultValue;
    }

    /** Applies the change to a copy of the values and stores the result; returns it. */
    public synchronized PreferenceStore update(UnaryFunction change) {
        PreferenceStore values = data();
        change.invoke(values);
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Map.Entry<PrefKey, Object> entry : (Set<Map.Entry<PrefKey, Object>>) values.asMap().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                editor.putLong(entry.getKey().name, (Long) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey().name, (Set<String>) value);
            } else {
                throw new IllegalArgumentException("Unsupported value for " + entry.getKey() + ": " + value);
            }
        }
        editor.commit();
        return values;
    }
}
