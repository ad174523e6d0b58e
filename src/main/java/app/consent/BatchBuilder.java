package app.consent;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.dispatch.CacheHolder;

/**
 * Batch assembly for one context within the event count and byte limits.
 */
public final class BatchBuilder {

    public final int maxEvents;
    /** Holds the cache of context JSON by key and the database it is read from. */
    public final CacheHolder cache;

    public BatchBuilder(int maxEvents, long timestamp, CacheHolder cache) {
        // maxEvents is clamped to 1..200, for example 0 gives 1 and 500 gives 200.
        this.maxEvents = Math.max(1, Math.min(200, maxEvents));
        // The window runs from 604800 before timestamp to 300 after it. For example, timestamp
        // 1000000 accepts 395200..1000300.
        this.oldestAllowed = timestamp - 604800L;
        this.newestAllowed = timestamp + 300L;
        this.cache = cache;
    }

    public final long oldestAllowed;
    public final long newestAllowed;

    public String currentKey;
    public long currentBytes;

    public final ArrayList<ContextRecord> records = new ArrayList<>();
    public final ArrayList<ContextRecord> overflow = new ArrayList<>();

    /**
     * Adds a row; returns false when the batch cannot take it. Rows outside the
     * accepted time window, or whose context has no stored JSON, go to
     * {@link #overflow} instead.
     */
    public final boolean add(ContextRecord row) {
        // Rows outside the window return true because they are taken into overflow, not refused.
        if (row.sequence < oldestAllowed || row.sequence > newestAllowed) {
            overflow.add(row);
            return true;
        }
        // The first accepted row fixes the context key for the whole batch.
        if (currentKey == null) {
            SQLiteDatabase db = (SQLiteDatabase) cache.extra;
            HashMap contexts = (HashMap) cache.target;
            String json;
            if (contexts.containsKey(row.contextKey)) {
                json = (String) contexts.get(row.contextKey);
            } else {
                try (Cursor cursor = db.rawQuery("SELECT json FROM contexts WHERE context_key=?", new String[]{row.contextKey})) {
                    json = cursor.moveToFirst() ? cursor.getString(0) : null;
                }
                // A missing context is cached as null, so it is queried only once.
                contexts.put(row.contextKey, json);
            }
            int expected;
            if (json == null) {
                expected = -1;
            } else {
                // Reading the field makes sure EventFactory is initialized.
                Pattern idPattern = EventFactory.idPattern;
                expected = json.getBytes(StandardCharsets.UTF_8).length;
            }
            if (expected < 0) {
                overflow.add(row);
                return true;
            }
            // The first row carries the empty-batch length and its context JSON. The total must
            // stay within 262144 bytes.
            long total = EventFactory.EMPTY_BATCH_SIZE + expected + row.size;
            if (total <= 262144L) {
                currentKey = row.contextKey;
                currentBytes = total;
                records.add(row);
                return true;
            }
            // An oversized first row leaves the builder empty and unkeyed.
            return false;
        }
        if (!currentKey.equals(row.contextKey) || records.size() >= maxEvents
                || currentBytes + row.size + 1L > 262144L) {
            return false;
        }
        currentBytes += row.size + 1L;
        records.add(row);
        return true;
    }
}
