package app.consent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.dispatch3.AudioBuffer;
import app.legacyimport.TasksDatabaseHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
}
