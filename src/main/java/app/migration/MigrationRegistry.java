/*
 * Keeps per-account migration bookkeeping for four account slots, indexed 0 to 3 and checked by
 * isValidAccount. initialize switches the registry on once and then calls refresh for every slot.
 * refresh compares the account state with the last one seen, claims or releases the session,
 * attaches a MigrationListener and a SyncWorker, and may start a resync. updateState works out the
 * MigrationState that getState and TaskStore.checkMigrationState read, using the stored migration
 * record and a status query on the session. Resync jobs and follow-up TaskRunnables share one
 * single-thread executor, so they run in submission order.
 */
package app.migration;

import taskjobs.ResyncJob;

import threading.NamedThreadFactory;

import app.jobs.EventHandler;
import app.autolink.MultiAdapter;
import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.autolink.RequestCoordinator;

import java.util.IdentityHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import tasksync.EventSource;
import app.tasks4.MigrationState;
import tasksync.MigrationStatus;
import app.tasks4.StateSetter;
import app.tasks4.ProtocolStrings;
import app.tasks4.SyncStep;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;

import app.actions.TaskRunnable;

import app.util.MultiRoleAdapter;

import app.actions2.UpdateHandler;

import app.consent.ConsentManifest;

import app.status.AccountStatusMapper;

import app.notify.NotificationObserver;

import app.services.MapsFeatureHub;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;

import stats.StatsReporter;

public abstract class MigrationRegistry {

    public static final androidx.emoji2.text.o_2 notifier = new androidx.emoji2.text.o_2(4);
    public static final NotificationObserver deliverer = new NotificationObserver(4);
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(4));

    public static boolean enabled;
    public static boolean verbose;
    /**
     * Set when refresh claims the slot's session. Cleared when refresh releases it or the session
     * disappears. refreshAll visits only claimed slots.
     */
    public static final boolean[] claimed = new boolean[4];
    /**
     * Last checkAccountState result for each slot, reset to 0 on teardown. refresh compares
     * against it to detect a change.
     */
    public static final int[] lastStates = new int[4];
    /**
     * MigrationListener subscription for each slot. It is closed before the slot is nulled on
     * release or teardown.
     */
    public static final EventSource[] observers = new EventSource[4];
    /**
     * Time of the last requestResync call for each slot. It is stamped even when a job is already
     * outstanding.
     */
    public static final long[] lastChecked = new long[4];
    /**
     * MigrationState for each slot, written by updateState and by refresh teardown and read by
     * getState. Every slot starts at NONE.
     */
    public static final AtomicReference[] states;
    /**
     * Retired flag for each slot, set by updateState from its status check and cleared on
     * teardown.
     */
    public static final AtomicBoolean[] flags;
    public static final MigrationState[] cachedStates;
    /**
     * Read by TaskStore.checkMigrationState. A set flag makes calls there fail as MIGRATING.
     */
    public static final AtomicBoolean[] busy;
    /**
     * Guard for requestResync. compareAndSet lets only one ResyncJob through per slot while the
     * flag stays set.
     */
    public static final AtomicBoolean[] requested;
    public static final StatsReporter observerRegistry = new StatsReporter();

    static {
        AtomicReference[] references = new AtomicReference[4];
        for (int i = 0; i < 4; i++) {
            references[i] = new AtomicReference<>(MigrationState.NONE);
        }
        states = references;
        flags = newFlagArray();
        MigrationState[] initial = new MigrationState[4];
        for (int i = 0; i < 4; i++) {
            initial[i] = MigrationState.NONE;
        }
        cachedStates = initial;
        busy = newFlagArray();
        requested = newFlagArray();
    }

    public static MigrationState getState(int at) {
        // An out-of-range index or account state 3 hides the stored state, and both give NONE.
        if (MigrationRegistry.isValidAccount(at) && TaskSyncHelper.checkAccountState(at) != 3) return (MigrationState) states[at].get();
        return MigrationState.NONE;
    }

    /**
     * n matters only on the claim path with verbose set, where a nonzero value also posts
     * EventHandler(5). b1 forces the trailing resync or TaskRunnable(i, 11) even when the state
     * has not changed.
     */
    public static void refresh(int i, int n, boolean b1) {
        if (!MigrationRegistry.isValidAccount(i)) return;
        final TasksCloudAccount b = getSession(i);
        final SyncWorker[] c = SyncWorker.workers;
        final EventSource[] e = observers;
        // With no session the slot is torn down completely. A later refresh then starts from
        // claimed false and state 0, so any nonzero state counts as a change.
        if (b == null) {
            claimed[i] = false;
            lastStates[i] = 0;
            final EventSource oe = e[i];
            e[i] = null;
            if (oe != null) oe.close();
            if (i >= 0 && i < 4 && c[i] != null) {
                c[i].detach();
                c[i] = null;
            }
            flags[i].set(false);
            states[i].set(MigrationState.NONE);
            if (MigrationRegistry.isValidAccount(i)) e0_2.e3(new TaskRunnable(i, 10));
            return;
        }
        final MultiAdapter t = b.boards;
        final int access = TaskSyncHelper.checkAccountState(i);
        // oldAccess is true when the state differs from the recorded one. Example: recorded 0
        // after teardown and now 1 gives true.
        final boolean oldAccess = lastStates[i] != access;
        lastStates[i] = access;
        if (oldAccess) {
            // MigrationTask kind 8 clears the consent fence values and forces a full sync, so
            // every state change restarts syncing.
            b.post(new MigrationTask(8, b));
            if (MigrationRegistry.isValidAccount(i)) e0_2.e3(new TaskRunnable(i, 10));
        }
        // Kind 10 falls to buildResult's default branch, which wipes local data when the state is
        // 1 and consent_withdrawn is set.
        if (access == 1) b.schedule(null, new MigrationTask(10, b));
        // Action 0 claims the session, action 1 releases it, and any other value leaves the slot
        // as it is.
        final int action = AccountStatusMapper.ordinalOf(access == 1 ? 1 : claimed[i] ? 2 : 3);
        if (action != 0) {
            if (action == 1) {
                // Removes this registry's entry from the boards map. Kind 9 turns realtime off
                // only when that leaves the map empty, so other holders keep realtime on.
                if (((IdentityHashMap) t.target).remove(TasksCloudAccount.staticLock) != null && ((IdentityHashMap) t.target).isEmpty()) b.post(new MigrationTask(9, b));
                claimed[i] = false;
                final EventSource oe = e[i];
                e[i] = null;
                if (oe != null) oe.close();
                if (i >= 0 && i < 4 && c[i] != null) {
                    c[i].detach();
                    c[i] = null;
                }
            }
        }
        else {
            // With verbose set, the entry is added as FALSE, and StateSetter is told whether any
            // holder still has a TRUE entry.
            if (verbose) {
                final Object key = TasksCloudAccount.staticLock;
                if (key == null) throw new IllegalArgumentException("board");
                ((IdentityHashMap) t.target).put(key, Boolean.FALSE);
                final boolean hasAwaitingUpdate = ((IdentityHashMap) t.target).containsValue(Boolean.TRUE);
                b.post(new StateSetter(b, hasAwaitingUpdate, 0));
                if (n != 0) b.post(new EventHandler(5));
            }
            claimed[i] = true;
            // The listener is added once. Release nulls the slot, so a fresh listener attaches
            // after a later claim.
            if (e[i] == null) e[i] = b.addListener(new MigrationListener(i, b));
            // A worker bound to a different session is detached and replaced, so the worker always
            // follows the current session before it registers for the three notifications and
            // subscribes.
            if (i >= 0 && i < 4 && (c[i] == null || c[i].session != b)) {
                if (c[i] != null) c[i].detach();
                c[i] = new SyncWorker(i, b);
                final int ac = c[i].account;
                final NotificationCenter n0 = wr.f(ac);
                n0.b(c[i], wr.N);
                n0.b(c[i], wr.f0);
                n0.b(c[i], wr.userInfoDidLoad);
                final MessagesController ac2 = vo.r1(ac);
                if (!ac2.I0 && !ac2.F0) ac2.D0(ac2.H0 < 0);
                c[i].subscription = c[i].session.addListener(new UpdateHandler(c[i], 1));
                c[i].update();
            }
        }
        // For state 1, a forced or changed refresh goes through requestResync and skips
        // TaskRunnable 11. Other states queue TaskRunnable 11 on the same executor instead.
        if (access == 1 && (b1 || oldAccess)) {
            MigrationRegistry.requestResync(i, b);
            return;
        }
        if (oldAccess || b1) executor.execute(new TaskRunnable(i, 11));
    }

    public static AtomicBoolean[] newFlagArray() {
        AtomicBoolean[] result = new AtomicBoolean[4];
        for (int i = 0; i < 4; i++) {
            result[i] = new AtomicBoolean();
        }
        return result;
    }

    /**
     * Clears verbose. Then, for every claimed slot with a live session, runs MigrationTask kind 0
     * as a SyncStep, which takes buildResult's default branch.
     */
    public static void refreshAll() {
        if (!enabled) return;
        verbose = false;
        e0_2.r(notifier);
        for (int i = 0; i < 4; i++) {
            if (claimed[i]) {
                final TasksCloudAccount b = getSession(i);
                if (b != null) {
                    final MigrationTask task = new MigrationTask(0, b);
                    final long now = System.currentTimeMillis();
                    // Math.max(0L, 10000L) is 10000, so the deadline is ten seconds from now.
                    final long deadline = Math.max(0L, 10000L) + now;
                    TasksCloudAccount.worker.execute(new SyncStep(b, task, deadline));
                }
            }
        }
    }

    /**
     * Guarded by enabled, so repeat calls do nothing. Replacing TaskStore.stateCache with a kind
     * 18 adapter is what makes checkMigrationState start consulting busy and getState.
     */
    public static void initialize() {
        if (MigrationRegistry.enabled) return;
        enabled = true;
        TaskSyncHelper.listener = new MultiRoleAdapter(17);
        TaskSyncHelper.store = new MapsFeatureHub(9);
        final MultiRoleAdapter st = new MultiRoleAdapter(18);
        MultiRoleAdapter t = TaskStore.stateCache;
        TaskStore.stateCache = st;
        // deliverer registers once globally for consent changes and once per slot for three
        // account events.
        wr.e().b(deliverer, wr.consentStateChanged);
        for (int i = 0; i < 4; i++) {
            final NotificationCenter n = wr.f(i);
            n.b(deliverer, wr.W5);
            n.b(deliverer, wr.proStateChanged);
            n.b(deliverer, wr.connectionStateChanged);
        }
        // b1 is true here, so every slot in state 1 goes into requestResync and every other slot
        // with a session queues TaskRunnable 11.
        for (int i = 0; i < 4; i++) {
            refresh(i, 1, true);
        }
    }

    public static void requestResync(int i, TasksCloudAccount b) {
        // Stamped before the guard, so MigrationListener's ten-second window restarts even when
        // this request is dropped.
        lastChecked[i] = System.currentTimeMillis();
        if (!requested[i].compareAndSet(false, true)) return;
        // The job receives the slot, the session and the current language normalized by
        // ConsentManifest.
        executor.execute(new ResyncJob(i, q00.i(i).e(), b, ConsentManifest.normalizeLocale(qc_2.F0().y.getLanguage())));
    }

    /**
     * Works out a slot's MigrationState and retired flag, publishes both, and queues
     * TaskRunnable(at, 10). Any branch not taken leaves the state at NONE and the flag false.
     */
    public static void updateState(int at) {
        final int access = TaskSyncHelper.checkAccountState(at);
        boolean retired = false;
        MigrationState state = MigrationState.NONE;
        if (access != 3 && q00.i(at).p()) {
            final com.google.android.gms.internal.cast.a_2 store = new com.google.android.gms.internal.cast.a_2(at);
            final MigrationRecord record = (MigrationRecord) store.i(new ProbeAction(store, 2));
            int action;
            // The labeled block finds the status whose claimStateName equals the record's state
            // string. A null record or no match falls through to action 0.
            find: {
                if (record != null) {
                    final String recordState = record.state;
                    final int[] statuses = AccountStatusMapper.valuesOf(5);
                    for (int k = 0; k < statuses.length; k++) {
                        action = statuses[k];
                        if (ProtocolStrings.claimStateName(action).equals(recordState)) break find;
                    }
                }
                action = 0;
            }
            String currentScope = null;
            final String scope = record == null ? null : record.scope;
            Integer pending;
            final int pendingCount;
            // The pending count comes from SetAction kind 1 for the record's scope. A null scope
            // or a null result counts as 0.
            if (scope != null && (pending = (Integer) store.i(new SetAction(store, scope, 1))) != null) {
                pendingCount = pending;
            } else {
                pendingCount = 0;
            }
            // Without a record the generation is -1, so the action 3 check fails against any
            // non-negative resyncGeneration.
            final long generation = record == null ? -1L : record.revision;
            // Retirement needs the session's status from MigrationTask kind 7 to name the same
            // scope and to show shadowComplete or a queued count above 0. For action 3 it also
            // needs migrationChecked and a revision at least equal to resyncGeneration. A failed
            // query counts as no status. Example: action 3, revision 5, resyncGeneration 4,
            // migrationChecked true and queued 2 give retired true.
            if ((access == 2 || access == 1) && (action == 2 || action == 3)) {
                final TasksCloudAccount session = getSession(at);
                MigrationStatus status;
                if (session != null) {
                    try {
                        status = (MigrationStatus) session.query(new MigrationTask(7, session));
                    } catch (RuntimeException e) {
                        status = null;
                    }
                } else {
                    status = null;
                }
                if ((action == 2 || action == 3) && scope != null && status != null && scope.equals(status.scope)
                        && (action != 3 || status.migrationChecked && generation >= status.resyncGeneration)
                        && (status.shadowComplete || status.queued > 0)) {
                    retired = true;
                }
            }
            try {
                final String principal = RequestCoordinator.forAccount(at).store.current().principal;
                if (principal != null) {
                    currentScope = ProApi.scopeKey((String) ProAccount.currentConfig().storageNamespace, principal);
                }
            } catch (RuntimeException e) {
                // no signed-in principal; the scope check is skipped
            }
            // A state is published only when the record's scope matches the signed-in scope or
            // either scope is unknown. A mismatch leaves NONE.
            if (access != 3 && (action != 1 && action != 2 && action != 3 || scope == null || currentScope == null || scope.equals(currentScope))) {
                final MigrationState active = MigrationState.MIGRATING;
                // Action 2 is always MIGRATING. Action 3 checks pending work first (4 pending
                // gives MigrationState(2, 2, 4)), then RETIRED, then MIGRATING. Any other action
                // stays NONE.
                if (action != 2) {
                    if (action == 3) {
                        if (pendingCount > 0) {
                            state = new MigrationState(2, 2, pendingCount);
                        } else if (retired) {
                            state = MigrationState.RETIRED;
                        } else {
                            state = active;
                        }
                    }
                } else {
                    state = active;
                }
            }
        }
        // The retired flag is published even when the scope check kept the state at NONE.
        flags[at].set(retired);
        states[at].set(state);
        if (MigrationRegistry.isValidAccount(at)) e0_2.e3(new TaskRunnable(at, 10));
    }

    public static TasksCloudAccount getSession(int i) {
        // A RuntimeException from getInstance becomes null, so callers treat it as no session and
        // refresh tears the slot down.
        if (!isValidAccount(i) || !q00.i(i).p()) return null;
        try {
            return TasksCloudAccount.getInstance(i);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Only two keys map to string resources. Any other key, or a failed lookup, yields null.
     */
    public static String getLocalizedLabel(String key) {
        try {
            if ("ZenlyTasksLogoutUnsent".equals(key)) return qc_2.N0(2131741034, null);
            if ("ZenlyTasksLogoutMigration".equals(key)) return qc_2.N0(2131741035, null);
            return null;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isValidAccount(int i) {
        return i >= 0 && i < 4;
    }
}
