/*
 * Exercises HeartbeatStorage over its preference store in five ways. It writes a date once per
 * day. It hands out and clears per-agent date sets, leaving today out. It prunes with
 * HeartbeatCleaner. It removes values from date sets. It formats dates around the epoch.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.StorageKey;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatStorageTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one calendar day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void aDateIsStoredOncePerDayAndOldDaysAreHandedOutWithoutToday() {
        HeartbeatStorage store = new HeartbeatStorage(RuntimeEnvironment.getApplication(), "uid1");
        long now = System.currentTimeMillis();
        assertTrue(store.storeDateIfChanged(HeartbeatStorage.LAST_USED_DATE_KEY, now));
        // The date is unchanged one millisecond later, so nothing is stored and the call reports
        // false.
        assertFalse(store.storeDateIfChanged(HeartbeatStorage.LAST_USED_DATE_KEY, now + 1));

        String today = HeartbeatStorage.formatDate(now);
        String yesterday = HeartbeatStorage.formatDate(now - DAY);
        // The update lambda casts to MutablePrefs to write two agents directly; its null return
        // value goes unused here.
        store.storage.update(prefs -> {
            ((app.prefs.MutablePrefs) prefs).set(new StorageKey("agent/1"), new HashSet<>(Arrays.asList(today, yesterday)));
            ((app.prefs.MutablePrefs) prefs).set(new StorageKey("agent/2"), new HashSet<>(Arrays.asList(today)));
            return null;
        });

        ArrayList entries = store.getAndClearHeartBeats();
        // agent/2 holds only today and is left out, so only agent/1 comes back, with yesterday
        // alone.
        assertEquals(1, entries.size());
        HeartBeatEntry entry = (HeartBeatEntry) entries.get(0);
        assertEquals("agent/1", entry.userAgent);
        assertEquals(Arrays.asList(yesterday), entry.dates);
        // Handing out also records a Long under GLOBAL_KEY.
        assertTrue(store.storage.get(HeartbeatStorage.GLOBAL_KEY, null) instanceof Long);

        // pruning keeps only today's date per agent and counts the agents left
        store.storage.update(new HeartbeatCleaner(store));
        assertEquals(new HashSet<>(Arrays.asList(today)), store.storage.get(new StorageKey("agent/1"), null));
        // Both agents still hold today's date, so the count is 2.
        assertEquals(2L, store.storage.get(HeartbeatStorage.COUNT_KEY, null));
    }

    @Test
    public void removingTheLastValueOfASetRemovesItsKey() {
        HeartbeatStorage store = new HeartbeatStorage(RuntimeEnvironment.getApplication(), "uid2");
        store.storage.update(prefs -> {
            ((app.prefs.MutablePrefs) prefs).set(new StorageKey("agent"), new HashSet<>(Arrays.asList("2020-01-01", "2020-01-02")));
            return null;
        });
        // removeValue works straight on the store's data, without an update call.
        prefs.PreferenceStore values = store.storage.data();
        HeartbeatStorage.removeValue(values, "2020-01-01");
        assertEquals(new HashSet<>(Arrays.asList("2020-01-02")), values.get(new StorageKey("agent")));
        HeartbeatStorage.removeValue(values, "2020-01-02");
        // Removing the last date deletes the key itself, so get returns null instead of an empty
        // set.
        assertNull(values.get(new StorageKey("agent")));
        assertEquals("1970-01-01", HeartbeatStorage.formatDate(0));
        // Together these pin formatting to UTC: 0 ms is the first millisecond of 1970-01-01, and
        // -1 ms is the last millisecond of the day before.
        assertEquals("1969-12-31", HeartbeatStorage.formatDate(-1));
    }
}
