package app.tasks4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.autolink.MultiAdapter;
import app.drawing.NotificationRouter;
import app.jobs.DispatchTask;
import app.jobs.EventHandler;
import app.legacyimport.TasksDatabaseHelper;
import app.migration.CallbackDispatcher;
import app.migration.MigrationTask;
import app.migration.TaskStore;
import app.tasks3.TargetWrapper;
import autolink.HolderRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.q00;

/**
 * The Cloud Tasks hub of one messenger account: it opens the account's cloud database, creates the
 * OutboxSync engine on it, runs sync steps on one worker thread, keeps the last TaskSnapshot for
 * its observers and starts or stops the realtime stream.
 */
public final class TasksCloudAccount {
    /** Meta keys the engine keeps; reading the array forces this class to load. */
    public static final String[] KEYS = {"principal", "changes_cursor", "resync_generation", "migration_checked", "server_wire", "consent_withdrawn"};
    /** The board key under which the migration coordinator claims an account's cloud board. */
    public static final Object staticLock = new Object();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /** All engine work of every account runs here, one step at a time. */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    public static final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    /** Telegram ids whose cloud data is waiting to be deleted. */
    public static final ConcurrentHashMap<Long, Object> cleanupCoordinator = new ConcurrentHashMap<>();
    private static final TasksCloudAccount[] instances = new TasksCloudAccount[4];
    private static final String FILE_PREFIX = "zenly_tasks_cloud_";

    public final int accountIndex;
    public final long telegramId;
    public volatile boolean closed;
    public OutboxSync outboxSync;
    public OutboxStore store;
    public RealtimeSyncer updater;
    public final ArrayList observers = new ArrayList();
    public final IdleCallback idleCallback = new IdleCallback();
    /** Hands the observers the state again when the Pro state changes (proStateChanged). */
    public final NotificationRouter proStateRouter = new NotificationRouter(this, 2);
    public TaskSnapshot accountState;
    /** Migration progress and total while one runs, else null. */
    public int[] ackCounts;
    public boolean hasPendingWork;
    public boolean realtimeEnabled;
    public final MultiAdapter boards = new MultiAdapter(new IdentityHashMap(), 0);
    public final HolderRegistry holderRegistry = new HolderRegistry();
    /** Bumped whenever the session changes, so answers for an older one are dropped. */
    public long generation;
    public long sessionId;
    public String namespace;
    public String storageToken;
    private SQLiteDatabase database;

    private TasksCloudAccount(int accountIndex, long telegramId) {
        this.accountIndex = accountIndex;
        this.telegramId = telegramId;
        this.namespace = "tasks_" + telegramId;
        this.storageToken = Long.toString(telegramId);
        this.accountState = TaskSnapshot.empty(9, telegramId);
    }

    /** The open hub of a signed-in account slot 0..3; a new one after the user changed. */
    public static synchronized TasksCloudAccount getInstance(int account) {
        if (account < 0 || account >= instances.length) {
            throw new IllegalArgumentException("account");
        }
        long telegramId = q00.i(account).e();
        if (telegramId == 0) {
            throw new IllegalStateException("Account is not signed in");
        }
        TasksCloudAccount current = instances[account];
        if (current == null || current.closed || current.telegramId != telegramId) {
            if (current != null && !current.closed) {
                current.closed = true;
                AndroidUtilities.runOnUIThread(new SessionTask(1, current));
                worker.execute(current::releaseContext);
            }
            current = new TasksCloudAccount(account, telegramId);
            instances[account] = current;
        }
        return current;
    }

    public static TasksCloudAccount forAccount(int account) {
        return getInstance(account);
    }

    /** The local task store of the account, or null after the callback got the error. */
    public static TaskStore openForAccount(TasksCloudAccount account, ResultCallback2 callback) {
        try {
            return TaskStore.forCurrentAccount(account.accountIndex);
        } catch (RuntimeException e) {
            callback.onResult(null, new ProtocolException(9, null));
            return null;
        }
    }

    /** Consent for the account was withdrawn: the engine withdraws, resets and releases. */
    public static void onAccountWithdrawn(int account, long telegramId) {
        TasksCloudAccount hub = getInstance(account);
        if (hub.telegramId == telegramId) {
            hub.runAsync(new MigrationTask(1, hub));
        }
    }

    public static void postCallback(MigrationTask callback, Object result, ProtocolException error) {
        AndroidUtilities.runOnUIThread(() -> callback.onResult(result, error));
    }

    /** The database name without SQLite's side-file suffix. */
    public static String stripSuffix(String name) {
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            if (name.endsWith(suffix)) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    public static synchronized ArrayList collectByTelegramId(long telegramId) {
        ArrayList result = new ArrayList();
        for (TasksCloudAccount account : instances) {
            if (account != null && account.telegramId == telegramId) {
                result.add(account);
            }
        }
        return result;
    }

    /** Drops the given hubs and deletes the cloud database of telegramId. */
    public static void cleanupInstances(ArrayList accounts, long telegramId) {
        synchronized (TasksCloudAccount.class) {
            for (int i = 0; i < instances.length; i++) {
                if (accounts.contains(instances[i])) {
                    instances[i] = null;
                }
            }
        }
        worker.execute(() -> {
            for (Object account : accounts) {
                ((TasksCloudAccount) account).closed = true;
                ((TasksCloudAccount) account).releaseContext();
            }
            Context context = ApplicationLoader.applicationContext;
            context.deleteDatabase(FILE_PREFIX + telegramId + ".db");
            context.getSharedPreferences("zenly_tasks_cloud.v2", 0).edit().remove("cleanup_" + telegramId).apply();
        });
    }

    /** Opens the database and the engine on first use; runs on the worker. */
    public synchronized OutboxSync getOrOpenEngine() {
        if (closed) {
            throw new TasksCloudClosedException();
        }
        if (outboxSync == null) {
            TasksDatabaseHelper helper = new TasksDatabaseHelper(ApplicationLoader.applicationContext,
                    FILE_PREFIX + telegramId + ".db", null, 2, null, 3);
            database = helper.getWritableDatabase();
            store = new OutboxStore(new OutboxStore(0, this, database));
            outboxSync = new OutboxSync(accountIndex, telegramId, store, new TargetWrapper(this, 0), worker,
                    new EventHandler(0), new EventHandler(0), new MigrationTask(0, this));
        }
        return outboxSync;
    }

    /** The current session's cursor (user, principal, credentials). */
    public PositionCursor loadSnapshot() {
        return new TargetWrapper(this, 0).getSnapshot();
    }

    /** Runs a step on the engine now, on the caller's thread. */
    public Object query(SyncStep2 step) {
        try {
            return step.buildResult(getOrOpenEngine());
        } catch (IOException e) {
            throw new ProtocolException(9, null);
        }
    }

    /** Runs a step on the worker; failures move the observers' state (DispatchTask 6). */
    public void runAsync(SyncStep2 step) {
        worker.execute(new DispatchTask(6, this, step));
    }

    public void post(SyncStep2 step) {
        runAsync(step);
    }

    /** Runs a notice step, such as dismissing an unsent-changes notice, on the worker. */
    public void submitNotice(SyncStep2 step) {
        runAsync(step);
    }

    /** Runs a step on the worker and hands its result or error to callback on the UI thread. */
    public void submitAsync(ResultCallback2 callback, SyncStep2 step) {
        worker.execute(() -> {
            Object result = null;
            ProtocolException error = null;
            try {
                result = step.buildResult(getOrOpenEngine());
            } catch (ProtocolException e) {
                error = e;
            } catch (IOException | RuntimeException e) {
                error = new ProtocolException(9, null);
            }
            if (callback != null && !closed) {
                Object r = result;
                ProtocolException x = error;
                AndroidUtilities.runOnUIThread(() -> callback.onResult(r, x));
            }
        });
    }

    /**
     * Discards an unsent change and the changes that depend on it; a change in flight or already
     * acknowledged fails with ProtocolException 6.
     */
    public void reportError(String mutationId, ResultCallback2 callback) {
        submitAsync(callback, sync -> {
            OutboxStore outbox = sync.store;
            if (!(Boolean) ((OutboxStore) outbox.store).runInTransaction(new OutboxOperation(outbox, mutationId, 4))) {
                throw new ProtocolException(6, null);
            }
            sync.refresh();
            return null;
        });
    }

    /**
     * Takes an unsent task mutation out of the outbox so its content can be edited and sent anew;
     * answers the id of the task it was for. A missing or claimed mutation fails with status 6.
     */
    public void applyToOperation(String mutationId, ResultCallback2 callback) {
        submitAsync(callback, sync -> {
            OutboxEntry entry = sync.store.findMutation(mutationId);
            if (entry == null || entry.locked) {
                throw new ProtocolException(6, null);
            }
            sync.store.deleteMutation(entry);
            sync.refresh();
            return entry.operation.getTaskId();
        });
    }

    public void schedule(ResultCallback2 callback, SyncStep2 step) {
        submitAsync(callback, step);
    }

    /** Runs the migration step unless its deadline (a wall-clock time) has passed. */
    public void runWhenReady(long deadline, MigrationTask callback) {
        worker.execute(() -> {
            if (System.currentTimeMillis() > deadline) {
                postCallback(callback, null, new ProtocolException(9, null));
                return;
            }
            try {
                postCallback(callback, callback.buildResult(getOrOpenEngine()), null);
            } catch (ProtocolException e) {
                postCallback(callback, null, e);
            } catch (RuntimeException e) {
                postCallback(callback, null, new ProtocolException(9, null));
            }
        });
    }

    /** Runs work of a realtime lane, unless that lane was replaced or the hub closed meanwhile. */
    public void executeThenRun(RealtimeSyncer lane, Runnable runnable) {
        worker.execute(() -> {
            if (!closed && lane == updater) {
                runnable.run();
            }
        });
    }

    /** Adds an observer; the first one starts listening for task changes. */
    public Notifier subscribe(ChangeListener listener) {
        if (observers.isEmpty()) {
            NotificationCenter.getInstance(accountIndex).addObserver(idleCallback, NotificationCenter.tasksChanged);
            NotificationCenter.getInstance(accountIndex).addObserver(proStateRouter, NotificationCenter.proStateChanged);
        }
        observers.add(listener);
        listener.onChange(accountState);
        runAsync(sync -> {
            sync.runOrDefer();
            return null;
        });
        return new CallbackDispatcher(40, this, listener);
    }

    public Notifier addObserver(ChangeListener listener) {
        return subscribe(listener);
    }

    public tasksync.EventSource addListener(ChangeListener listener) {
        Notifier subscription = subscribe(listener);
        return subscription::notifyDone;
    }

    /** Hands a new snapshot to every observer (UI thread). */
    public void refreshAccountState(TaskSnapshot snapshot) {
        accountState = snapshot;
        for (Object listener : new ArrayList(observers)) {
            ((ChangeListener) listener).onChange(snapshot);
        }
    }

    /** Re-reads whether the engine has work in flight and republishes the state. */
    public void release() {
        OutboxSync engine = outboxSync;
        hasPendingWork = engine != null && engine.isBusy();
        AndroidUtilities.runOnUIThread(new SessionTask(4, this));
    }

    /** Clears the observers' state to the empty snapshot. */
    public void resetState() {
        AndroidUtilities.runOnUIThread(new SessionTask(1, this));
    }

    /** Stops realtime and closes the database. */
    public synchronized void releaseContext() {
        if (updater != null) {
            updater.stop();
            updater = null;
        }
        if (database != null) {
            database.close();
            database = null;
        }
        outboxSync = null;
    }

    public void releaseHolder(Object holder) {
        IdentityHashMap holders = (IdentityHashMap) holderRegistry.holders;
        holders.remove(holder);
        runAsync(new StateSetter(this, holders.containsValue(Boolean.TRUE), 1));
    }

    /** Starts the realtime stream while it is wanted, and stops it otherwise. */
    public void onRealtimeUpdate() {
        if (!closed && realtimeEnabled) {
            if (updater == null) {
                generation++;
                updater = new RealtimeSyncer(new TargetWrapper(this, 0), new MigrationTask(0, this), new EventHandler(0), new MultiAdapter(this, 1));
            }
            // The stream is wanted for the current session; it starts once that has credentials.
            updater.state = new VisibilityToggle(true, loadSnapshot(), false);
            updater.startStream();
        } else if (updater != null) {
            updater.stop();
            updater = null;
        }
    }

    /** Listens for task changes and rebuilds the observers' snapshot from the engine. */
    public final class IdleCallback implements Runnable, NotificationCenter.NotificationCenterDelegate {
        @Override
        public void run() {
            if (closed) {
                return;
            }
            runAsync(sync -> {
                AndroidUtilities.runOnUIThread(new DispatchTask(7, TasksCloudAccount.this, sync.buildState()));
                return null;
            });
        }

        @Override
        public void didReceivedNotification(int id, int account, Object... args) {
            run();
        }
    }
}
