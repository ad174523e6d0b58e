/*
 * Keeps heartbeat records in a Storage opened per uid, where each string-set entry maps a
 * user-agent key name to the day strings recorded for it. formatDate turns milliseconds into a
 * yyyy-MM-dd string, using UTC on API 26 and later and SimpleDateFormat below that. All day
 * comparisons depend on it. getAndClearHeartBeats returns every set without today's day and then
 * runs a TimestampSetter update on the storage. storeDateIfChanged writes a timestamp only when
 * its day string differs from the stored one. Public methods that touch the storage lock on this
 * instance.
 */
package app.firebase;

import android.content.Context;
import android.os.Build;

import decisions.Decision;

import lists.ScrollableList;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.telegram.ui.StringUtil;

import resources.PreferenceReader;
import resources.ResourcesProvider;

import prefs.PreferenceStore;
import prefs.StorageKey;

import storage.Storage;

import updates.ValueWriter;

public final class HeartbeatStorage {
    /**
     * Shared storage keys; their names are fixed strings, so renaming them breaks reads of data
     * already stored.
     */
    public static final StorageKey GLOBAL_KEY = new StorageKey("fire-global");
    public static final StorageKey COUNT_KEY = new StorageKey("fire-count");

    public static final StorageKey LAST_USED_DATE_KEY = ResourcesProvider.longKey("last-used-date");
    /**
     * Backing store for this uid; every method below reads or writes through it.
     */
    public final Storage storage;

    /**
     * The storage name is built by StringUtil.concat from a fixed prefix and the uid, so each uid
     * gets its own store.
     */
    public HeartbeatStorage(Context ctx, String uid) {
        this.storage = new Storage(ctx, StringUtil.concat("FirebaseHeartBeat", uid));
    }

    public static String formatDate(long ms) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new Date(ms).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(ms));
        }
    }

    /**
     * Scans every stored entry, skips values that are not sets, and returns a string-set key named
     * after the first entry whose set contains value. Returns null when no set holds it. Which key
     * wins when several sets contain the value depends on the map's iteration order.
     */
    public static StorageKey findKeyOf(PreferenceStore prefs, String value) {
        Set<Map.Entry<StorageKey, Object>> entries = prefs.asMap().entrySet();
        for (Iterator<Map.Entry<StorageKey, Object>> i = entries.iterator(); i.hasNext(); ) {
            Map.Entry<StorageKey, Object> entry = i.next();
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            for (String str : (Set<String>) entry.getValue()) {
                if (value.equals(str)) {
                    return ResourcesProvider.stringSetKey(entry.getKey().name);
                }
            }
        }
        return null;
    }

    public static void removeValue(PreferenceStore prefs, String value) {
        Set<String> values;
        StorageKey key = findKeyOf(prefs, value);
        if (key == null) {
            return;
        }
        // Works on a copy and writes it back with set(), rather than changing the set returned by
        // the read.
        values = new HashSet<>((Collection<String>) PreferenceReader.getOrDefault(prefs, key, new HashSet()));
        values.remove(value);
        // Removes the key entirely once its last value is gone, so no empty set is left stored.
        if (values.isEmpty()) {
            prefs.remove(key);
        } else {
            prefs.set(key, values);
        }
    }

    public final ArrayList getAndClearHeartBeats() {
        synchronized (this) {
            ArrayList<HeartBeatEntry> entries = new ArrayList<>();
            String todayStr = formatDate(System.currentTimeMillis());
            Storage storage = this.storage;
            // Reads the whole storage map through a blocking call; entries that are not sets, such
            // as Long timestamps, are skipped below.
            Map<StorageKey, Object> map = (Map<StorageKey, Object>) Decision.runBlocking(new ScrollableList(storage, null, 3));
            for (Map.Entry<StorageKey, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof Set) {
                    HashSet<String> value = new HashSet<>((Set) entry.getValue());
                    // Today's day is held back from the result. For example, a set holding only
                    // today's day produces no entry.
                    value.remove(todayStr);
                    if (!value.isEmpty()) {
                        entries.add(new HeartBeatEntry(entry.getKey().name, new ArrayList(value)));
                    }
                }
            }
            long now = System.currentTimeMillis();
            // Nested lock on the same monitor; Java monitors are reentrant, so this does not block
            // the thread that already holds it.
            synchronized (this) {
                this.storage.update(new TimestampSetter(now));
            }
            return entries;
        }
    }

    /** Every user agent with the days stored for it, today's included. */
    public final synchronized ArrayList getAllHeartbeats() {
        ArrayList<HeartBeatEntry> entries = new ArrayList<>();
        // Reads the current data snapshot directly; non-set values such as the last-used Long are
        // skipped.
        for (Map.Entry<StorageKey, Object> entry : ((Map<StorageKey, Object>) this.storage.data().asMap()).entrySet()) {
            if (entry.getValue() instanceof Set) {
                entries.add(new HeartBeatEntry(entry.getKey().name, new ArrayList((Set) entry.getValue())));
            }
        }
        return entries;
    }

    public final synchronized boolean storeDateIfChanged(StorageKey key, long newDate) {
        // A missing key defaults to -1, which formats to a day before the epoch. Any non-negative
        // newDate therefore differs, and the first call writes.
        Long last = (Long) this.storage.get(key, -1L);
        // Only the day string is compared, so two timestamps on the same day return false and
        // nothing is written.
        if (formatDate(last).equals(formatDate(newDate))) {
            return false;
        }
        Storage storage = this.storage;
        Long boxedDate = newDate;
        PreferenceStore updated = (PreferenceStore) Decision.runBlocking(new ValueWriter(storage, key, boxedDate, null));
        return true;
    }
}
