package app.firebase;

import java.util.Collection;
import java.util.HashSet;

import app.functions.UnaryFunction;
import prefs.PreferenceStore;
import prefs.StorageKey;
import resources.PreferenceReader;

/**
 * Records one day for a user agent: the day leaves any other agent's set, joins this agent's set,
 * and the count of stored days is updated.
 */
public final class HeartbeatWriter implements UnaryFunction {
    public final HeartbeatStorage storage;
    public final String date;
    public final String userAgent;
    public final StorageKey key;

    public HeartbeatWriter(HeartbeatStorage storage, String date, String userAgent, StorageKey key) {
        this.storage = storage;
        this.date = date;
        this.userAgent = userAgent;
        this.key = key;
    }

    @Override
    public Object invoke(Object value) {
        PreferenceStore prefs = (PreferenceStore) value;
        HeartbeatStorage.removeValue(prefs, date);
        HashSet<String> dates = new HashSet<>((Collection<String>) PreferenceReader.getOrDefault(prefs, key, new HashSet<String>()));
        dates.add(date);
        prefs.set(key, dates);
        long count = 0;
        for (Object stored : prefs.asMap().values()) {
            if (stored instanceof java.util.Set) {
                count += ((java.util.Set) stored).size();
            }
        }
        prefs.set(HeartbeatStorage.COUNT_KEY, count);
        return null;
    }
}
