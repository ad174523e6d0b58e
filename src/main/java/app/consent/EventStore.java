package app.consent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.CacheHolder;
import app.dispatch3.AudioBuffer;
import app.legacyimport.TasksDatabaseHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.telegram.messenger.ApplicationLoader;

/**
 * The analytics event store: the customer events database (TasksDatabaseHelper variant 2) with one
 * EventTracker per scope and user. Writes run on one background thread.
 */
public final class EventStore {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static EventStore instance;

    public final TasksDatabaseHelper helper;
    public final HashMap<String, EventTracker> trackers = new HashMap<>();

    public EventStore(TasksDatabaseHelper helper) {
        this.helper = helper;
    }

    /** Null until the application context exists. */
    public static synchronized EventStore getInstance() {
        if (instance == null && ApplicationLoader.applicationContext != null) {
            instance = new EventStore(new TasksDatabaseHelper(ApplicationLoader.applicationContext));
        }
        return instance;
    }

    public static void runAsync(Runnable task) {
        executor.execute(task);
    }

    /** The events table takes only a positive tg and a non-empty scope. */
    public static boolean isValidKey(long tg, String scope) {
        return tg > 0L && scope != null && !scope.isEmpty();
    }

    public static boolean canWrite(long tg, String scope) {
        return isValidKey(tg, scope);
    }

    /** Queues the query's events for the user; allowed is asked again when the write runs. */
    public void append(String scope, long tg, ClientFingerprint context, long now, BooleanSupplier allowed, ConsentQuery query) {
        runAsync(() -> write(scope, tg, context, allowed, query));
    }

    /** Runs the query on the user's tracker and stores the events it gives, with their context. */
    public synchronized void write(String scope, long tg, ClientFingerprint context, BooleanSupplier allowed, ConsentQuery query) {
        if (!isValidKey(tg, scope) || !allowed.getAsBoolean()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        EventTracker tracker = tracker(db, scope, tg);
        List<EventRecord> records = query.events(tracker);
        db.beginTransaction();
        try {
            if (!records.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("context_key", context.digest);
                values.put("json", context.signature);
                db.insertWithOnConflict("contexts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                for (EventRecord record : records) {
                    values = new ContentValues();
                    values.put("scope", scope);
                    values.put("tg", tg);
                    values.put("event_id", record.id);
                    values.put("ts", record.timestamp);
                    values.put("context_key", context.digest);
                    values.put("json", record.json);
                    values.put("bytes", record.size);
                    db.insertOrThrow("events", null, values);
                }
            }
            if (tracker.sessionId != null) {
                db.execSQL("INSERT OR REPLACE INTO sessions(scope,tg,session_id,next_seq,started_at,ended_at) VALUES(?,?,?,?,?,?)",
                        new Object[]{scope, tg, tracker.sessionId, tracker.sequence, tracker.eventTime,
                                tracker.foreground ? null : tracker.lastReportTime});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The in-memory tracker of scope and tg, taking up a stored session that has not ended. */
    public EventTracker tracker(SQLiteDatabase db, String scope, long tg) {
        String key = scope + ' ' + tg;
        EventTracker tracker = trackers.get(key);
        if (tracker == null) {
            tracker = new EventTracker(new AudioBuffer(0));
            try (Cursor cursor = db.rawQuery("SELECT session_id,next_seq,started_at FROM sessions WHERE scope=? AND tg=? AND ended_at IS NULL",
                    new String[]{scope, String.valueOf(tg)})) {
                if (cursor.moveToFirst()) {
                    tracker.sessionId = cursor.getString(0);
                    tracker.sequence = cursor.getInt(1);
                    tracker.eventTime = cursor.getLong(2);
                    tracker.started = true;
                    tracker.foreground = true;
                }
            }
            trackers.put(key, tracker);
        }
        return tracker;
    }

    /** Counts a failed store step as a STORAGE error of the user's session. */
    public synchronized void recordError(String scope, long tg, Throwable error) {
        if (isValidKey(tg, scope)) {
            tracker(helper.getWritableDatabase(), scope, tg).recordError(10, error.getClass().getSimpleName());
        }
    }

    /** Drops every event, session and upload state of the user. */
    public synchronized void clear(long tg) {
        for (Iterator<Map.Entry<String, EventTracker>> it = trackers.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getKey().endsWith(" " + tg)) {
                it.remove();
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {String.valueOf(tg)};
        db.delete("events", "tg=?", args);
        db.delete("sessions", "tg=?", args);
        db.delete("upload_state", "tg=?", args);
    }

    /**
     * The user's next upload: at most limit events (1..200) of one context and 256 KB in all,
     * oldest first. Events outside the window of 7 days before now to 5 minutes after it, or whose
     * context is gone, are dropped here. While the server paused ingest, or with nothing queued,
     * no file is made. The interval is the one the server last asked for (300 s by default).
     */
    public synchronized FlushResult prepareUpload(String scope, long tg, int limit, long now, ClientFingerprint context, BooleanSupplier allowed) {
        if (!isValidKey(tg, scope) || !allowed.getAsBoolean()) {
            return new FlushResult(null, 0, 0L, 300);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {scope, String.valueOf(tg)};
        long pausedUntil = 0L;
        int interval = 300;
        try (Cursor cursor = db.rawQuery("SELECT paused_until,flush_interval_s FROM upload_state WHERE scope=? AND tg=?", args)) {
            if (cursor.moveToFirst()) {
                pausedUntil = cursor.getLong(0);
                interval = cursor.getInt(1);
            }
        }
        int pending;
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM events WHERE scope=? AND tg=?", args)) {
            pending = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
        if (pausedUntil > now || pending == 0) {
            return new FlushResult(null, pending, pausedUntil > now ? pausedUntil : 0L, interval);
        }
        HashMap contexts = new HashMap();
        BatchBuilder batch = new BatchBuilder(limit, now, new CacheHolder(0, contexts, db));
        HashMap<Long, String> jsonBySeq = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT seq,ts,context_key,json,bytes FROM events WHERE scope=? AND tg=? ORDER BY seq", args)) {
            while (cursor.moveToNext()) {
                ContextRecord row = new ContextRecord(cursor.getInt(4), cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                jsonBySeq.put(cursor.getLong(0), cursor.getString(3));
                if (!batch.add(row)) {
                    break;
                }
            }
        }
        if (!batch.overflow.isEmpty()) {
            db.beginTransaction();
            try {
                for (ContextRecord row : batch.overflow) {
                    db.delete("events", "seq=?", new String[]{String.valueOf(row.timestamp)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            pending -= batch.overflow.size();
        }
        if (batch.records.isEmpty()) {
            return new FlushResult(null, pending, 0L, interval);
        }
        ArrayList<String> events = new ArrayList<>();
        long[] seqs = new long[batch.records.size()];
        for (int i = 0; i < seqs.length; i++) {
            seqs[i] = batch.records.get(i).timestamp;
            events.add(jsonBySeq.get(seqs[i]));
        }
        String batchId = UUID.randomUUID().toString();
        byte[] data = EventFactory.buildBatch(batchId, now, (String) contexts.get(batch.currentKey), events).getBytes(StandardCharsets.UTF_8);
        return new FlushResult(new CachedFile(batchId, data.length, data, seqs, 0), pending, 0L, interval);
    }
}
