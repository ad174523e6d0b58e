/*
 * Manages one SQLite store per signed-in user id, cached in a static map and shared across
 * callers. findExisting and forCurrentAccount both lock the class monitor, but only
 * forCurrentAccount creates a store without checking that the database file exists. All queued
 * work, from enqueue and from runTasksSync, runs on one single-thread executor, so it executes in
 * submission order across every store. readMigrationState and writeMigrationState keep the single
 * cloud_migration row, and checkMigrationState gates calls once MigrationRegistry is initialized.
 */
package app.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import taskjobs.EnqueueTask;

import app.legacyimport.CorruptionHandler;

import threading.NamedThreadFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.tasks4.MigrationState;

import org.telegram.messenger.q00;
import org.telegram.messenger.r0_2;
import org.telegram.ui.xa_2;

import app.util.MultiRoleAdapter;

import hooks.StoreHook;

public final class TaskStore {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));

    public static volatile MultiRoleAdapter stateCache = new MultiRoleAdapter(16);

    public final long accountId;
    public final MessageRecord database;

    public static final HashMap<Long, TaskStore> instances = new HashMap<>();

    public TaskStore(long accountId) {
        this.accountId = accountId;
        final MessageRecord helper = new MessageRecord(
                r0_2.b,
                xa_2.n(accountId, "zenly_tasks_", ".db"),
                null,
                3,
                new CorruptionHandler(1)
        );
        helper.setWriteAheadLoggingEnabled(true);
        database = helper;
    }

    public static volatile StoreHook sharedTarget;

    public static TaskStore findExisting(long accountId) {
        // Non-positive ids never map to a store. A missing database file returns null, so this
        // path never creates an empty database.
        if (accountId <= 0) return null;
        synchronized (TaskStore.class) {
            TaskStore existing = instances.get(accountId);
            if (existing != null) return existing;
            Context context = r0_2.b;
            if (context == null || !context.getDatabasePath("zenly_tasks_" + accountId + ".db").exists()) return null;
            TaskStore created = new TaskStore(accountId);
            instances.put(accountId, created);
            return created;
        }
    }

    public synchronized static TaskStore forCurrentAccount(int currentAccount) {
        long accountId = q00.i(currentAccount).e();
        // An id of 0 throws IllegalStateException instead of opening a store.
        if (accountId == 0) throw new IllegalStateException("Account is not signed in");
        TaskStore existing = instances.get(accountId);
        if (existing != null) return existing;
        TaskStore created = new TaskStore(accountId);
        instances.put(accountId, created);
        return created;
    }

    public static boolean runTasksSync(int currentAccount, long accountId, final List list, final boolean pause) {
        if (list == null || list.isEmpty()) return true;
        final TaskStore s = findExisting(accountId);
        // With no store, the call succeeds only when accountId is positive and equals
        // q00.i(currentAccount).e().
        if (s == null) return accountId > 0 && q00.i(currentAccount).e() == accountId;

        // The list is copied, so later changes by the caller don't reach the background task.
        final ArrayList actions = new ArrayList<>(list);
        final AttemptWriter task = new AttemptWriter(currentAccount, s, actions, pause);
        Future future = executor.submit(task);
        try {
            // Waits at most 2000 ms, and only a Boolean TRUE result counts as success. A timeout
            // or failure returns false while the submitted task is left to run.
            return Boolean.TRUE.equals(future.get(2000, TimeUnit.MILLISECONDS));
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            return false;
        }
        catch (ExecutionException | TimeoutException | RuntimeException e) {
            return false;
        }
    }

    public static MigrationRecord readMigrationState(SQLiteDatabase db) {
        // try-with-resources closes the cursor on every path, and no row gives null. Columns 1, 2,
        // 5 and 6 may be NULL; the others are read as stored.
        try (Cursor c = db.rawQuery("SELECT state,reason,scope,normalization_locale,claimed_at,enqueued_at,completed_at,verified_generation,lists,tasks,kept_local FROM cloud_migration WHERE singleton=1", null)) {
            if (!c.moveToFirst()) return null;
            return new MigrationRecord(
                    c.getString(0),
                    c.isNull(1) ? null : c.getString(1),
                    c.isNull(2) ? null : c.getString(2),
                    c.getString(3),
                    c.getLong(4),
                    c.isNull(5) ? null : c.getLong(5),
                    c.isNull(6) ? null : c.getLong(6),
                    c.getLong(7),
                    c.getInt(8),
                    c.getInt(9),
                    c.getInt(10)
            );
        }
    }

    /**
     * INSERT OR REPLACE keyed on singleton 1 keeps at most one row. startedAt goes to enqueued_at,
     * revision to verified_generation, and skippedCount to kept_local.
     */
    public static void writeMigrationState(SQLiteDatabase db, MigrationRecord s) {
        // Values bind by position. This order must stay in step with readMigrationState.
        db.execSQL("INSERT OR REPLACE INTO cloud_migration(singleton,state,reason,scope,normalization_locale,claimed_at,enqueued_at,completed_at,verified_generation,lists,tasks,kept_local) VALUES(1,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{s.state, s.reason, s.scope, s.locale, s.claimedAt, s.startedAt, s.completedAt, s.revision, s.listCount, s.taskCount, s.skippedCount});
    }

    public static void checkMigrationState(int currentAccount) {
        // 1: allowed, 2: migration running, 3: archived
        int outcome;
        try {
            outcome = 1;
            // stateCache keeps kind 16 until MigrationRegistry.initialize() replaces it
            if (stateCache.kind != 16) {
                // busy wins over state: a busy slot fails as MIGRATING even when its state is also
                // active.
                final boolean migrating = MigrationRegistry.isValidAccount(currentAccount) && MigrationRegistry.busy[currentAccount].get();
                MigrationState state = MigrationRegistry.getState(currentAccount);
                if (migrating) {
                    outcome = 2;
                } else if (state != null && state.isActive()) {
                    outcome = 3;
                }
            }
        }
        catch (RuntimeException e) {
            // Any RuntimeException during the check counts as outcome 2, so a failure blocks the
            // call instead of allowing it.
            outcome = 2;
        }
        // Example: busy false and an active state give outcome 3, which throws AppException with
        // ARCHIVED.
        if (outcome != 1) throw new AppException(outcome == 2 ? ErrorCode.MIGRATING : ErrorCode.ARCHIVED);
    }

    public final void enqueue(int currentAccount, boolean applyPendingInOrder, DbAction action, KeptDeletedEvent callbacks) {
        // Runs on the shared single thread, so actions from every store execute one at a time in
        // enqueue order.
        EnqueueTask task = new EnqueueTask(this, currentAccount, applyPendingInOrder, action, callbacks);
        executor.execute(task);
    }
}
