/*
 * Syncs one account's task outbox with the server: it reads synced shadows and queued mutations
 * from OutboxStore, and advance() chooses the next request, which is a single mutation, a batch, a
 * change-feed page or a snapshot page sent through the session's RequestCoordinator. Callers
 * enqueue work through createInvite, sendInvite, enqueueAction and enqueueBatch, and each ends in
 * refresh(): advance() picks a step, then runOrDefer() pushes a freshly built TaskSnapshot to
 * resultSink. Only one request is tracked at a time: nextRequestId sets currentRequestId, advance
 * returns early while it is nonzero, and clearIfCurrent clears it for the matching response.
 * Failures are routed by onResult into handleFailure, applyPause, rate-limit handling and retry
 * timers. start() must run first, because advance stops before sending anything while synced is
 * false.
 */
package app.tasks4;

import android.database.sqlite.SQLiteDatabase;

import animation.AnimatorGroup;
import app.autolink.ApiRequest;
import app.autolink.AccountCredentials;
import app.autolink.RequestCoordinator;
import app.autolink.StringRef;
import app.batch.BatchEnvelope;
import app.chatlock.RequestQueue;
import app.scope.ScopeChecker;
import app.firebase.MultiBridge;
import app.analytics.AnalyticsEvent;
import app.jobs.EventHandler;
import app.migration.MigrationTask;
import app.shared.AppHelper;
import app.status.AccountStatusMapper;
import app.tasks3.QrScanner;
import app.tasks3.TargetWrapper;
import app.ui.callbacks.CallbackDispatcher;
import app.ui.callbacks.ResponseTracker;
import app.util.MultiRoleAdapter;
import app.websocket.EntryComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.telegram.messenger.e0_2;
import org.telegram.ui.xa_2;

public final class OutboxSync {
    /**
     * Shared default for guard; acceptsInsert and acceptsWrite on guard gate unlocked create
     * mutations and import acknowledgements.
     */
    public static final MultiBridge DEFAULT_LIMITER = new MultiBridge(12);
    public final int accountId;
    public final OutboxStore store;
    public final TargetWrapper sessionProvider;
    public final long selfUserId;
    public final Executor executor;
    public final EventHandler scheduler;
    public final MigrationTask resultSink;
    /**
     * Consulted before any unlocked create is sent, singly in sendMutation or as a group in
     * advance; a refusal becomes a one-second retry.
     */
    public ListValidator guard = OutboxSync.DEFAULT_LIMITER;
    public Readiness cache = new AppHelper(12);
    public String principal;
    /**
     * Nonzero while a request is outstanding; advance returns early until clearIfCurrent or
     * clearAll sets it back to zero.
     */
    public long currentRequestId;
    /**
     * Only ever incremented, so every request gets a fresh id, and a late response carrying an
     * older id fails clearIfCurrent.
     */
    public long requestCounter;
    /**
     * Status code copied into every TaskSnapshot; isBlocked treats 2, 5, 6, 10 and 11 as blocked,
     * and runSync and runGuarded set 8 on unexpected failures.
     */
    public int phase = 1;
    /**
     * Counts batch sends in a row; once it reaches 2, runOrDefer holds snapshot pushes to at most
     * one per second. Most paths that stop sending reset it to zero.
     */
    public int attemptCount;
    // far in the past, so the first run is never throttled
    public long lastAttemptTime = -4611686018427387904L;
    /**
     * Stops runOrDefer from posting a second deferred run while one is already posted.
     */
    public boolean deferredScheduled;
    /**
     * Ids of mutations handed out for sending; releaseMutation acts only on ids still in this set,
     * so a repeat release does nothing.
     */
    public final HashSet sendingIds = new HashSet();
    /**
     * Insertion-ordered ids. While any of them is still queued or in backoff, advance sends
     * batches of one instead of up to 100.
     */
    public final LinkedHashSet pendingIds = new LinkedHashSet();
    /**
     * One-shot preference: advance clears it on first use and sends that mutation first if it is
     * still a queued or backoff user mutation.
     */
    public String pendingMutationId;
    /**
     * When true and nothing else is sent, advance switches to the change feed. After 10 batches it
     * also stops further batching so that switch can happen.
     */
    public boolean needsFullSync;
    /**
     * Carried into needsFullSync by resetState and cleared when a full sync or a snapshot restart
     * begins.
     */
    public boolean fullSyncRequested;
    /**
     * Batches sent since the last resetState; together with needsFullSync it limits batching to 10
     * rounds.
     */
    public int batchCount;
    /**
     * Set when advance falls back to the change feed; while true, each advance polls
     * changes_cursor instead of sending the outbox.
     */
    public boolean changesMode;
    /**
     * Incremented for every timer scheduled, and also by releaseAll and clearAll; each
     * TimedDispatchTask is built with the value current at scheduling time.
     */
    public long timerToken;
    /**
     * Consecutive failures; onResult retries only while it stays at 6 or below, and resetState,
     * start and clearAfterWithdrawal reset it.
     */
    public int retryCount;
    public long backoffUntil;
    /**
     * Session offset recorded when a persistent pause was stored; -1 means none is recorded.
     */
    public long pauseOwner = -1L;
    /**
     * Session offset recorded by a category-5 failure; advance keeps the in-memory pause until the
     * cursor's pendingOffset changes.
     */
    public long pausedFor = -1L;
    public boolean sessionPaused;
    /**
     * Makes start's crash recovery run once per instance.
     */
    public boolean recovered;
    /**
     * Set by start and cleared by releaseAll; advance, scheduleNextWake and acceptInvites do
     * nothing while it is false.
     */
    public boolean synced;
    public TaskFilterSet acceptListener;
    public TextHolder policy = OutboxStore.STATE_TYPE;
    /**
     * Base of the 60-second periodic wake in scheduleNextWake; resetState stamps it.
     */
    public long lastRunTime;
    /**
     * Absolute time in milliseconds before which scheduleRetryAfter delays change-feed and
     * snapshot requests; applyRetryAfter only moves it later.
     */
    public long retryAfterUntil;
    public final EventHandler clock;
    /**
     * Set once a TasksCloudClosedException reaches runSync or runGuarded. Most entry points then
     * return or throw ProtocolException 10.
     */
    public boolean halted;

    public OutboxSync(int accountId, long selfUserId, OutboxStore store, TargetWrapper sessionProvider, Executor executor, EventHandler scheduler, EventHandler clock, MigrationTask resultSink) {
        this.accountId = accountId;
        this.selfUserId = selfUserId;
        this.store = store;
        this.sessionProvider = sessionProvider;
        this.executor = executor;
        this.scheduler = scheduler;
        this.clock = clock;
        this.resultSink = resultSink;
    }

    public static TaskContent withTarget(TaskContent taskContent, UserAnnotation userAnnotation) {
        // Null-safe comparison of the annotations; the same instance comes back when nothing
        // changes. Example: createInvite passes null, so a content object with a non-null
        // annotation is copied without it.
        return (userAnnotation == null ? taskContent.annotation == null : userAnnotation.equals(taskContent.annotation)) ? taskContent : new TaskContent(taskContent.listId, taskContent.title, taskContent.description, taskContent.dueAt, taskContent.priority, taskContent.sortOrder, userAnnotation);
    }

    /**
     * Returns true when any ChangeRecord wraps a ListShadow whose membersRevision is set; an empty
     * list returns false.
     */
    public static boolean hasBlocked(List list) {
        for (ChangeRecord selectionHolder : (List<ChangeRecord>) list) {
            SyncItem syncItem = selectionHolder.item;
            if ((syncItem instanceof ListShadow) && ((ListShadow) syncItem).membersRevision != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static helper that clears retry state and counts the next run from now. It then runs store
     * step OutboxAction mode 3 for the current principal and reports each returned string as a
     * task action.
     */
    public static void resetState(OutboxSync sync) {
        sync.retryCount = 0;
        // A full sync requested earlier becomes the pending full sync here, and the request flag
        // is consumed.
        sync.needsFullSync = sync.fullSyncRequested;
        sync.fullSyncRequested = false;
        sync.backoffUntil = 0L;
        sync.clock.getClass();
        sync.lastRunTime = System.currentTimeMillis();
        sync.batchCount = 0;
        String principal = sync.principal;
        // Without a principal the store step and acceptInvites are skipped, but the counters above
        // are still reset.
        if (principal == null) {
            return;
        }
        OutboxStore outboxStore = sync.store;
        sync.clock.getClass();
        long nowSeconds = System.currentTimeMillis() / 1000L;
        for (String outcome : (List<String>) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxAction(outboxStore, principal, nowSeconds, 3))) {
            TaskSyncHelper.store.trackTaskAction(sync.accountId, outcome);
        }
        // false, so accepted invites are only counted and advance is not started from here.
        sync.acceptInvites(false);
    }

    /**
     * Response callbacks call this with their own id; false means the engine is halted or the
     * response belongs to a superseded request and should be ignored.
     */
    public static boolean clearIfCurrent(OutboxSync sync, long requestId) {
        if (sync.halted || sync.currentRequestId != requestId) {
            return false;
        }
        sync.currentRequestId = 0L;
        return true;
    }

    /**
     * Keeps the order of the requests; used to hand the ids of a failed envelope back to the
     * store.
     */
    public static ArrayList toIds(List list) {
        ArrayList ids = new ArrayList(list.size());
        for (MutationRequest request : (List<MutationRequest>) list) {
            ids.add(request.mutation.mutationId);
        }
        return ids;
    }

    /**
     * Null stays null, so tasks without a list carry no list key; other ids take the listChain
     * form used as chain keys elsewhere.
     */
    public static String normalizeKey(String key) {
        if (key == null) {
            return null;
        }
        return OutboxStore.listChain(key);
    }

    /**
     * Error codes distinguish the cases: 3 when the snapshot has no such task, 4 when it exists
     * but is not visible.
     */
    public static TaskEntry requireEnabled(TaskSnapshot snapshot, String id) {
        TaskEntry entry = snapshot.findItem(id);
        if (entry == null) {
            throw new ProtocolException(3, null);
        }
        if (!entry.isVisible) {
            throw new ProtocolException(4, null);
        }
        return entry;
    }

    public final void releaseMutation(String mutationId) {
        // The set removal doubles as the check, so only the first release of a sending id does any
        // work.
        if (this.halted || !this.sendingIds.remove(mutationId)) {
            return;
        }
        OutboxStore outboxStore = this.store;
        // OutboxOperation mode 5 reports through its Boolean whether anything changed; only then
        // is the account marked changed.
        if ((Boolean) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxOperation(outboxStore, mutationId, 5))) {
            TaskSyncHelper.store.markChanged(this.accountId, true);
        }
        // Refresh afterwards so a freed slot can start the next send and the snapshot is
        // republished.
        refresh();
    }

    public final void runOrDefer() {
        if (this.halted) {
            return;
        }
        this.clock.getClass();
        long now = System.currentTimeMillis();
        // Throttling applies only after two or more batch attempts in a row. Example: the last run
        // was 300 ms ago, so the run is deferred by 1000 - 300 = 700 ms.
        if (this.attemptCount >= 2) {
            long sinceLast = now - this.lastAttemptTime;
            if (sinceLast < 1000L) {
                // A deferred run is already posted, so this call is dropped; that run will build
                // the state.
                if (!this.deferredScheduled) {
                    this.deferredScheduled = true;
                    androidx.activity.d deferred = new androidx.activity.d(this, 25);
                    this.scheduler.getClass();
                    e0_2.f3(deferred, 1000L - sinceLast);
                    return;
                }
                return;
            }
        }
        runSync();
    }

    public final void runSync() {
        MigrationTask sink = this.resultSink;
        this.clock.getClass();
        // The timestamp is taken before building, so a slow build still counts from its start for
        // the throttle in runOrDefer.
        this.lastAttemptTime = System.currentTimeMillis();
        try {
            sink.applyUpdate(buildState());
        } catch (TasksCloudClosedException e) {
            this.halted = true;
        } catch (RuntimeException e) {
            // Any other failure still publishes something: an empty snapshot with phase 8 for this
            // user.
            this.phase = 8;
            sink.applyUpdate(TaskSnapshot.empty(8, this.selfUserId));
        }
    }

    /**
     * Returns true and arms a timer while the server's retry-after window is still open. Example:
     * 30000 ms remain but the store says unavailable until now+5000, so the timer fires in 5000
     * ms. A store time already past gives a delay of 0.
     */
    public final boolean scheduleRetryAfter() {
        this.clock.getClass();
        long now = System.currentTimeMillis();
        long remaining = this.retryAfterUntil - now;
        if (remaining <= 0L) {
            return false;
        }
        String principal = this.principal;
        long unavailableUntil = 0L;
        if (principal != null) {
            OutboxStore outboxStore = this.store;
            // OutboxOperation mode 0 yields a time in milliseconds, or 0 for none;
            // scheduleNextWake reads the same value as a wake candidate.
            unavailableUntil = (Long) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxOperation(outboxStore, principal, 0));
        }
        if (unavailableUntil > 0L) {
            remaining = Math.min(remaining, Math.max(0L, unavailableUntil - now));
        }
        scheduleTimer(remaining);
        return true;
    }

    public final void recordStatus(SyncFailure syncFailure) {
        String message;
        int code = syncFailure.code;
        // Code 6 is always reported as "offline". Otherwise a reason starting with tasks_,
        // batch_disabled or migration_paused is kept as is. A positive subcode becomes, for
        // example, "http_503". Anything else reports the raw message.
        if (code == 6) {
            message = "offline";
        } else {
            String reason = syncFailure.message;
            message = (reason.startsWith("tasks_") || reason.equals("batch_disabled") || reason.equals("migration_paused")) ? reason : syncFailure.subcode > 0 ? "http_" + syncFailure.subcode : reason;
        }
        TaskSyncHelper.store.trackDeviceTask(this.accountId, "tasks_sync", message);
    }

    public final String requirePrincipal() {
        if (this.halted) {
            throw new ProtocolException(10, null);
        }
        PositionCursor cursor = this.sessionProvider.getSnapshot();
        // A live session for the self user wins and may reset sync state through setPrincipal when
        // the principal changed.
        if (cursor.position == this.selfUserId && cursor.hasPayload()) {
            setPrincipal((String) cursor.source);
            return this.principal;
        }
        // Same user without payload: fall back to the cached principal, then to the persisted
        // "principal" meta. Another user gets ProtocolException 1.
        if (cursor.position == this.selfUserId) {
            String stored = this.principal;
            if (stored == null) {
                stored = this.store.getMetaTransactional("principal");
            }
            if (stored != null) {
                return stored;
            }
        }
        throw new ProtocolException(1, null);
    }

    public final void clearAfterWithdrawal() {
        if (this.halted) {
            return;
        }
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        // Same transaction pattern as throughout: checkNotCancelled before and before commit, and
        // endTransaction in finally, so a cancellation or exception rolls back every step.
        database.checkNotCancelled();
        SQLiteDatabase db = (SQLiteDatabase) database.store;
        db.beginTransaction();
        try {
            ((OutboxStore) outboxStore.store).executeUpdate("DELETE FROM outbox WHERE origin=? AND state<>?", "migration", "acked");
            // Deleting the unacked migration rows, clearing consent_withdrawn and resetting sync
            // commit together, or none of them do.
            outboxStore.setMeta("consent_withdrawn", null);
            OutboxStore.resetSync(outboxStore);
            database.checkNotCancelled();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Leave the change feed and force a full sync so server state is fetched again after the
        // withdrawal cleanup.
        this.changesMode = false;
        this.needsFullSync = true;
        this.retryCount = 0;
        this.backoffUntil = 0L;
        advance();
        runOrDefer();
    }

    /**
     * Picks the earliest of three candidate wake times, where 0 or less means none: the store's
     * unavailable-until value, the next due outbox time from BatchBuilder mode 1, and the earliest
     * deferred claim.
     */
    public final void scheduleNextWake() {
        if (!this.synced || this.principal == null) {
            return;
        }
        this.clock.getClass();
        long now = System.currentTimeMillis();
        String principal = this.principal;
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        long wakeAt = (Long) database.runInTransaction(new OutboxOperation(outboxStore, principal, 0));
        long nextDue = (Long) database.runInTransaction(new BatchBuilder(outboxStore, now, 1));
        if (nextDue > 0L && (wakeAt <= 0L || nextDue < wakeAt)) {
            wakeAt = nextDue;
        }
        database.checkNotCancelled();
        SQLiteDatabase db = (SQLiteDatabase) database.store;
        db.beginTransaction();
        ArrayList claims;
        try {
            claims = OutboxStore.deferredAssigns(outboxStore);
            database.checkNotCancelled();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        long earliestClaim = 0L;
        for (Object item : claims) {
            DeferredAssign deferredAssign = (DeferredAssign) item;
            if (earliestClaim == 0L || deferredAssign.dueAt < earliestClaim) {
                earliestClaim = deferredAssign.dueAt;
            }
        }
        if (earliestClaim > 0L && (wakeAt <= 0L || earliestClaim < wakeAt)) {
            wakeAt = earliestClaim;
        }
        long lastRun = this.lastRunTime;
        // Before any resetState, the period is counted from now.
        if (lastRun == 0L) {
            lastRun = now;
        }
        // The timer never waits more than 60 s after the last run. Example: lastRun = now-20000
        // and wakeAt = now+5000 gives 5000 ms; with no wakeAt it gives 40000 ms.
        long periodic = lastRun + 60000L;
        if (wakeAt > 0L) {
            periodic = Math.min(wakeAt, periodic);
        }
        scheduleTimer(Math.max(0L, periodic - now));
    }

    public final void scheduleRetry(long delay) {
        this.clock.getClass();
        // backoffUntil records the absolute end of this retry delay.
        this.backoffUntil = System.currentTimeMillis() + delay;
        scheduleTimer(delay);
    }

    public final void scheduleTimer(long delay) {
        // Each timer gets a new token value; the task receives the token so it can be matched
        // against timerToken when it fires.
        long token = this.timerToken + 1L;
        this.timerToken = token;
        TimedDispatchTask timedDispatchTask = new TimedDispatchTask(this, token);
        this.scheduler.getClass();
        e0_2.f3(timedDispatchTask, delay);
    }

    public final void sendMutation(OutboxEntry outboxEntry, PositionCursor positionCursor) {
        boolean locked = outboxEntry.locked;
        String mutationId = outboxEntry.mutationId;
        // Unlocked creates need guard approval first; a refusal retries in 1 s without using a
        // request id.
        if (!locked && outboxEntry.operation.kind.isCreate() && !this.guard.acceptsInsert(Collections.singletonList(mutationId))) {
            scheduleRetry(1000L);
            return;
        }
        OutboxStore outboxStore = this.store;
        // OutboxOperation mode 1 loads what will actually be sent. Null means the mutation can no
        // longer be sent, so advance looks for other work instead.
        OutboxMutation mutationExpectation = (OutboxMutation) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxOperation(outboxStore, mutationId, 1));
        if (mutationExpectation == null) {
            advance();
            return;
        }
        // The id is taken before the handler is built so the callback can match currentRequestId
        // through clearIfCurrent. nextRequestId also publishes a snapshot with the request marked
        // active.
        long requestId = nextRequestId();
        TargetWrapper targetWrapper = this.sessionProvider;
        OutboxStore onSent = new OutboxStore(1, this, mutationExpectation);
        String idempotencyKey = mutationExpectation.mutationId;
        AnimatorGroup handler = new AnimatorGroup(this, requestId, onSent, positionCursor, true, idempotencyKey);
        TasksCloudAccount context = (TasksCloudAccount) targetWrapper.target;
        RequestCoordinator coordinator = RequestCoordinator.forAccount(context.accountIndex);
        AccountCredentials auth = (AccountCredentials) positionCursor.offsets;
        long sessionId = context.generation;
        ResponseTracker tracker = new ResponseTracker(context, sessionId, 4);
        OutboxStore completion = new OutboxStore(9, targetWrapper, handler);
        String authPrincipal = auth.principal;
        // If the credentials belong to another principal, the request is failed through the
        // coordinator with "principal_mismatch" and never sent.
        if (authPrincipal != null && !authPrincipal.equals(mutationExpectation.principal)) {
            coordinator.failWith(completion, "principal_mismatch");
            return;
        }
        // The payload is cloned so the request holds its own byte array, and the mutation id goes
        // in as the request's key.
        coordinator.submit(auth, new ApiRequest("tasks/mutations", "POST", "", (byte[]) mutationExpectation.payload.clone(), mutationExpectation.mutationId, auth, 16384, new CallbackDispatcher(mutationExpectation, 17), new MultiRoleAdapter(7), null, tracker), completion);
    }

    public final String sendInvite(String taskId, String recipient) {
        // Checks run in order: principal, task exists and is visible, task not completed
        // (ProtocolException 5 "is_completed"), valid recipient. Nothing is written until all have
        // passed.
        String principal = requirePrincipal();
        TaskSnapshot snapshot = buildState();
        TaskEntry entry = requireEnabled(snapshot, taskId);
        if (entry.isFresh) {
            throw new ProtocolException(5, "is_completed");
        }
        checkRecipient(recipient);
        String inviteId = ItemCodec.randomId();
        OutboxStore outboxStore = this.store;
        String mutationId = ItemCodec.randomId();
        String listKey = normalizeKey(entry.content.listId);
        this.clock.getClass();
        long now = System.currentTimeMillis();
        this.clock.getClass();
        // Active invites are counted at the current time in seconds from the snapshot just built,
        // and handed to MessageSendTask with the new ids.
        int activeInvites = snapshot.countActive(System.currentTimeMillis() / 1000L);
        String invitationId = entry.errorMessage;
        ((OutboxStore) outboxStore.store).runInTransaction(new MessageSendTask(outboxStore, recipient, now, activeInvites, principal, mutationId, taskId, listKey, inviteId, invitationId));
        TaskSyncHelper.store.trackShared(this.accountId, "invite_sent");
        refresh();
        return inviteId;
    }

    /** Rebuilds the local view: synced shadows with the caller's pending mutations applied on top. */
    public final TaskSnapshot buildState() {
        String principal = this.principal;
        OutboxStore outboxStore = this.store;
        // Falls back to the stored principal, so a snapshot still names an owner before any
        // session has been seen.
        String owner = principal == null ? outboxStore.getMetaTransactional("principal") : principal;
        OutboxStore database = (OutboxStore) outboxStore.store;
        database.checkNotCancelled();
        SQLiteDatabase claimsDb = (SQLiteDatabase) database.store;
        // Each read below runs in its own short transaction, so the pieces are not read in one
        // shared transaction.
        claimsDb.beginTransaction();
        ArrayList claims;
        try {
            claims = OutboxStore.deferredAssigns(outboxStore);
            database.checkNotCancelled();
            claimsDb.setTransactionSuccessful();
        } finally {
            claimsDb.endTransaction();
        }
        int currentPhase = this.phase;
        boolean requestActive = this.currentRequestId != 0L;
        // Only the exact meta value "1" counts as complete; a missing value reads as false.
        boolean shadowComplete = "1".equals(outboxStore.getMetaTransactional("shadow_complete"));
        String serverTime = outboxStore.getMetaTransactional("server_time");
        database.checkNotCancelled();
        SQLiteDatabase itemsDb = (SQLiteDatabase) database.store;
        itemsDb.beginTransaction();
        ArrayList items;
        try {
            items = outboxStore.loadShadows();
            database.checkNotCancelled();
            itemsDb.setTransactionSuccessful();
        } finally {
            itemsDb.endTransaction();
        }
        database.checkNotCancelled();
        SQLiteDatabase entriesDb = (SQLiteDatabase) database.store;
        entriesDb.beginTransaction();
        ArrayList entries;
        try {
            entries = outboxStore.loadAll();
            database.checkNotCancelled();
            entriesDb.setTransactionSuccessful();
        } finally {
            entriesDb.endTransaction();
        }
        List extras = (List) database.runInTransaction(new NoticeTask(outboxStore, 0));
        database.checkNotCancelled();
        SQLiteDatabase deferredDb = (SQLiteDatabase) database.store;
        deferredDb.beginTransaction();
        int deferredCount;
        try {
            deferredCount = outboxStore.metaWithPrefix("assign_deferred.").size();
            database.checkNotCancelled();
            deferredDb.setTransactionSuccessful();
        } finally {
            deferredDb.endTransaction();
        }
        // Deferred assigns not yet shown as claims. Example: 5 "assign_deferred." meta keys and 3
        // claims give 2; fewer keys than claims gives 0.
        int deferred = Math.max(0, deferredCount - claims.size());
        Set knownLinks = (Set) database.runInTransaction(new OutboxMaintenance(outboxStore, 0));
        // Insertion-ordered maps keep the shadow load order until the final sorts; pending
        // mutations are then applied to them.
        LinkedHashMap lists = new LinkedHashMap();
        LinkedHashMap tasks = new LinkedHashMap();
        LinkedHashMap links = new LinkedHashMap();
        LinkedHashMap changes = new LinkedHashMap();
        HashMap versions = new HashMap();
        for (Object item : items) {
            SyncItem syncItem = (SyncItem) item;
            if (syncItem instanceof ListShadow) {
                ListShadow listShadow = (ListShadow) syncItem;
                String id = listShadow.id;
                String name = listShadow.title;
                int position = listShadow.sortOrder;
                lists.put(id, new ListRow(id, listShadow, name, position));
                // Shadow revisions keyed by chain id, later compared with an acked entry's base
                // version.
                versions.put(OutboxStore.listChain(id), listShadow.revision);
            } else if (syncItem instanceof Assignment) {
                Assignment taskShadow = (Assignment) syncItem;
                String id = taskShadow.id;
                TaskContent content = taskShadow.content;
                boolean completed = taskShadow.isCompleted;
                boolean owned = taskShadow.viewerRole == 1;
                AnalyticsEvent invitation = taskShadow.invitation;
                String invitationId;
                if (invitation != null) {
                    int status = invitation.state;
                    // Only invitation states 1 and 2 keep their id on the row; every other state,
                    // or no invitation, leaves it null.
                    if (status == 1 || status == 2) {
                        invitationId = invitation.invitationId;
                    } else {
                        invitationId = null;
                    }
                } else {
                    invitationId = null;
                }
                tasks.put(id, new TaskRow(id, taskShadow, content, completed, owned, invitationId));
                versions.put(OutboxStore.taskChain(id), taskShadow.revision);
            } else if (syncItem instanceof TaskShadowRecord) {
                links.put(syncItem.id, (TaskShadowRecord) syncItem);
            } else if (syncItem instanceof RemovedItem) {
                changes.put(syncItem.id, (RemovedItem) syncItem);
            }
        }
        // A copy taken before pending operations remove links, so orphan links can be found
        // afterwards.
        LinkedHashMap allLinks = new LinkedHashMap(links);
        HashMap statusByChain = new HashMap();
        ArrayList statuses = new ArrayList();
        ScopeChecker tracker = new ScopeChecker();
        int userCount = 0;
        int migrationCount = 0;
        for (Object item : entries) {
            OutboxEntry entry = (OutboxEntry) item;
            String entryPrincipal = entry.principal;
            String origin = entry.origin;
            String chainId = entry.invitationId;
            boolean apply = entry.autoResolve;
            Operation operation = entry.operation;
            String state = entry.state;
            boolean ownEntry = entryPrincipal.equals(owner);
            boolean acked = "acked".equals(state);
            // Acked entries get no status row but still reach tracker.add and may still be applied
            // below.
            if (!acked) {
                String mutationId = entry.mutationId;
                OperationKind kind = operation.kind;
                String targetId = entry.taskId;
                int status;
                // Entries of another principal always get status 12 and are never applied to the
                // view.
                if (!ownEntry) {
                    status = 12;
                } else {
                    switch (state) {
                        case "stalled":
                            status = 5;
                            break;
                        case "quarantined":
                            status = 10;
                            break;
                        case "conflict":
                            // A conflict counts as 6 when the entry is marked to resolve itself,
                            // otherwise 9.
                            status = apply ? 6 : 9;
                            break;
                        case "held":
                            status = 1;
                            break;
                        case "blocked_creation":
                            status = 7;
                            break;
                        case "not_found":
                            status = 11;
                            break;
                        case "invalid":
                            status = 8;
                            break;
                        case "sending":
                            status = 3;
                            break;
                        default:
                            // tracker holds only the entries before this one, so excluded or
                            // blocked is judged against earlier outbox rows.
                            if (!tracker.isExcluded(entry) && !tracker.isBlocked(entry)) {
                                status = "backoff".equals(state) ? 4 : 2;
                                break;
                            }
                            status = 6;
                            break;
                    }
                }
                String lastError = entry.lastError;
                int errorCode = entry.errorCode;
                boolean locked = entry.locked;
                // Held entries expose no operation in their status.
                Operation shownOperation = "held".equals(state) ? null : operation;
                boolean migration = "migration".equals(origin);
                List dependsOn = entry.lockedFields;
                ListEntry mutationStatus = new ListEntry(mutationId, kind, targetId, status, lastError, errorCode, locked, shownOperation, migration, dependsOn);
                statuses.add(mutationStatus);
                // Keyed by chain, so a later entry for the same task or list replaces the earlier
                // status.
                statusByChain.put(chainId, mutationStatus);
                if ("migration".equals(origin)) {
                    migrationCount++;
                } else {
                    userCount++;
                }
            }
            tracker.add(entry);
            if (ownEntry) {
                String baseVersion = entry.checksum;
                // Decides whether the operation is laid over the shadows: quarantined and
                // not_found entries are skipped, conflict keeps the entry's own autoResolve flag,
                // and other unacked states are applied.
                switch (state) {
                    case "quarantined":
                    case "not_found":
                        apply = false;
                        break;
                    case "conflict":
                        break;
                    case "acked":
                        if (baseVersion == null) {
                            apply = true;
                            break;
                        }
                        String knownVersion = (String) versions.get(chainId);
                        // already reflected in the synced shadow
                        if (knownVersion != null && Long.parseLong(knownVersion) >= Long.parseLong(baseVersion)) {
                            apply = false;
                            break;
                        }
                        apply = true;
                        break;
                    default:
                        apply = true;
                        break;
                }
                if (apply) {
                    // Dispatch on the kind's ordinal; each case casts the operation to the type it
                    // expects for that ordinal.
                    switch (operation.kind.ordinal()) {
                        case 0: {
                            ListCreate create = (ListCreate) operation;
                            String listId = create.listId;
                            // A create never overwrites a row from a shadow or an earlier create.
                            if (!lists.containsKey(listId)) {
                                String name = create.title;
                                int position = create.sortOrder;
                                lists.put(listId, new ListRow(listId, null, name, position));
                            }
                            break;
                        }
                        case 1: {
                            ListUpdateMutation update = (ListUpdateMutation) operation;
                            ListRow row = (ListRow) lists.get(update.listId);
                            if (row != null) {
                                row.name = update.title;
                                row.position = update.position;
                            }
                            break;
                        }
                        case 2: {
                            String listId = ((ListDeleteMutation) operation).listId;
                            lists.remove(listId);
                            HashSet removedTasks = new HashSet();
                            for (TaskRow row : (Collection<TaskRow>) tasks.values()) {
                                // Deleting a list also hides the owned tasks in it; tasks shared
                                // with the user stay visible.
                                if (row.owned && listId.equals(row.content.listId)) {
                                    removedTasks.add(row.id);
                                }
                            }
                            for (String taskId : (HashSet<String>) removedTasks) {
                                tasks.remove(taskId);
                            }
                            break;
                        }
                        case 3: {
                            TaskCreateOperation create = (TaskCreateOperation) operation;
                            if (!tasks.containsKey(create.taskId)) {
                                String taskId = create.taskId;
                                TaskContent content = create.content;
                                boolean completed = create.completedFlag;
                                tasks.put(taskId, new TaskRow(taskId, null, content, completed, true, null));
                            }
                            break;
                        }
                        case 4: {
                            TaskUpdate update = (TaskUpdate) operation;
                            TaskRow row = (TaskRow) tasks.get(update.taskId);
                            // Content edits apply only to owned tasks; completion at ordinal 5
                            // applies to any row.
                            if (row != null && row.owned) {
                                row.content = update.content;
                            }
                            break;
                        }
                        case 5: {
                            TaskCompleteOperation complete = (TaskCompleteOperation) operation;
                            TaskRow row = (TaskRow) tasks.get(complete.taskId);
                            if (row != null) {
                                row.completed = complete.completed;
                            }
                            break;
                        }
                        case 6: {
                            tasks.remove(((TaskDeleteMutation) operation).taskId);
                            break;
                        }
                        case 7: {
                            InvitationRequest request = (InvitationRequest) operation;
                            TaskRow row = (TaskRow) tasks.get(request.taskId);
                            if (row != null) {
                                row.invitationId = request.invitationId;
                            }
                            break;
                        }
                        case 8: {
                            ActionInfo delete = (ActionInfo) operation;
                            String taskId = delete.taskId;
                            links.remove(delete.invitationId);
                            // Only decision 3 also removes the task, and only when the user does
                            // not own it.
                            if (delete.decision == 3) {
                                TaskRow row = (TaskRow) tasks.get(taskId);
                                if (row != null && !row.owned) {
                                    tasks.remove(taskId);
                                }
                            }
                            break;
                        }
                        case 9: {
                            TaskMutation cancel = (TaskMutation) operation;
                            TaskRow row = (TaskRow) tasks.get(cancel.taskId);
                            // The invitation id is cleared only if it is still the one being
                            // cancelled.
                            if (row != null && cancel.invitationId.equals(row.invitationId)) {
                                row.invitationId = null;
                            }
                            break;
                        }
                        case 10: {
                            String linkId = ((SenderBlockOperation) operation).invitationId;
                            TaskShadowRecord removed = (TaskShadowRecord) links.get(linkId);
                            links.remove(linkId);
                            if (removed != null) {
                                ArrayList grouped = new ArrayList();
                                for (TaskShadowRecord link : (Collection<TaskShadowRecord>) links.values()) {
                                    // Removing a link also removes every other link with the same
                                    // ownerTgId.
                                    if (link.ownerTgId.equals(removed.ownerTgId)) {
                                        grouped.add(link.id);
                                    }
                                }
                                for (Object groupedId : grouped) {
                                    links.remove((String) groupedId);
                                }
                            }
                            break;
                        }
                        case 11: {
                            changes.remove(((SenderUnblockOperation) operation).senderTgId);
                            break;
                        }
                        case 12: {
                            TaskPatch patch = (TaskPatch) operation;
                            TaskRow row = (TaskRow) tasks.get(patch.taskId);
                            if (row != null && row.owned) {
                                row.content = row.content.withChanges(patch.set);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Recipient details are set after the switch. recipientConfirmed is true only
                    // once the invite mutation is acked.
                    if (operation instanceof InvitationRequest) {
                        InvitationRequest request = (InvitationRequest) operation;
                        TaskRow row = (TaskRow) tasks.get(request.taskId);
                        if (row != null) {
                            row.recipient = request.recipientId;
                            row.recipientConfirmed = "acked".equals(state);
                        }
                    } else if (operation instanceof TaskMutation) {
                        TaskRow row = (TaskRow) tasks.get(((TaskMutation) operation).taskId);
                        if (row != null) {
                            row.recipient = null;
                            row.recipientConfirmed = false;
                        }
                    }
                }
            }
        }
        int assignedCount = xa_2.g(deferred, userCount, claims);
        HashMap claimValues = new HashMap();
        // A later claim for the same task replaces an earlier one.
        for (Object item : claims) {
            DeferredAssign claim = (DeferredAssign) item;
            claimValues.put(claim.taskId, claim.recipient);
        }
        ArrayList listEntries = new ArrayList();
        for (ListRow row : (Collection<ListRow>) lists.values()) {
            String id = row.id;
            String name = row.name;
            int position = row.position;
            ListEntry status = (ListEntry) statusByChain.get(OutboxStore.listChain(id));
            listEntries.add(new QueuedItem(id, name, position, status));
        }
        Collections.sort(listEntries, new EntryComparator(2));
        ArrayList taskEntries = new ArrayList();
        for (TaskRow row : (Collection<TaskRow>) tasks.values()) {
            String id = row.id;
            Assignment shadow = row.shadow;
            TaskContent content = row.content;
            boolean completed = row.completed;
            boolean owned = row.owned;
            AnalyticsEvent invitation = shadow != null ? shadow.invitation : null;
            String invitationId = row.invitationId;
            ListEntry status = (ListEntry) statusByChain.get(OutboxStore.taskChain(id));
            // Recipient and claim values are shown only for owned tasks.
            String recipient = owned ? row.recipient : null;
            boolean recipientConfirmed = owned && row.recipientConfirmed;
            String claimValue = owned ? (String) claimValues.get(row.id) : null;
            taskEntries.add(new TaskEntry(id, shadow, content, completed, owned, invitation, invitationId, status, recipient, recipientConfirmed, claimValue));
        }
        ArrayList orphanLinks = new ArrayList();
        for (TaskShadowRecord link : (Collection<TaskShadowRecord>) allLinks.values()) {
            // Orphans are links the set from OutboxMaintenance mode 0 knows about, that a pending
            // operation removed, and whose task is no longer in the view.
            if (knownLinks.contains(link.id) && !links.containsKey(link.id) && !tasks.containsKey(link.taskId)) {
                orphanLinks.add(link);
            }
        }
        Collections.sort(taskEntries, new EntryComparator(3));
        // Links and changes are published after pending removals, and tasks after the sort.
        ArrayList linkList = new ArrayList(links.values());
        ArrayList changeList = new ArrayList(changes.values());
        return new TaskSnapshot(currentPhase, requestActive, shadowComplete, this.selfUserId, owner, serverTime, listEntries, taskEntries, linkList, changeList, statuses, extras, assignedCount, migrationCount, orphanLinks);
    }

    public final void advance() {
        // At most one request in flight: every send path sets currentRequestId through
        // nextRequestId, and each step below ends in a single request, a timer or a phase.
        if (this.halted || this.currentRequestId != 0L) {
            return;
        }
        PositionCursor cursor = this.sessionProvider.getSnapshot();
        // No session for the self user: phase 2, and the throttle count is reset.
        if (cursor.position != this.selfUserId || !cursor.hasPayload()) {
            this.phase = 2;
            this.attemptCount = 0;
            return;
        }
        setPrincipal((String) cursor.source);
        // Account state other than 1, or a stored "1" for consent_withdrawn, stops the outbox with
        // phase 10.
        if (TaskSyncHelper.checkAccountState(this.accountId) != 1 || "1".equals(this.store.getMetaTransactional("consent_withdrawn"))) {
            this.phase = 10;
            this.attemptCount = 0;
            return;
        }
        OutboxStore outboxStore = this.store;
        String pause = outboxStore.getMetaTransactional("pause");
        if (pause != null) {
            long owner = this.pauseOwner;
            // without a known owner only a session pause is lifted automatically
            if (owner >= 0L ? cursor.pendingOffset == owner : !"session".equals(pause)) {
                this.phase = "unlinked".equals(pause) ? 5 : 6;
                return;
            }
            // Lifting clears the persisted pause and the recorded owner.
            outboxStore.setMetaInTransaction("pause", null);
            this.pauseOwner = -1L;
        }
        if (this.sessionPaused) {
            // The in-memory session pause ends the same way, once the pendingOffset differs from
            // the one recorded.
            if (cursor.pendingOffset == this.pausedFor) {
                this.phase = 2;
                return;
            }
            this.sessionPaused = false;
        }
        // Nothing is sent before start() has run recovery and set synced.
        if (!this.synced) {
            return;
        }
        this.clock.getClass();
        long now = System.currentTimeMillis();
        OutboxStore database = (OutboxStore) outboxStore.store;
        database.checkNotCancelled();
        SQLiteDatabase fenceDb = (SQLiteDatabase) database.store;
        fenceDb.beginTransaction();
        long fencedUntil;
        try {
            fencedUntil = outboxStore.getLongMeta(0L, "consent_fenced_until");
            database.checkNotCancelled();
            fenceDb.setTransactionSuccessful();
        } finally {
            fenceDb.endTransaction();
        }
        // A consent fence still in force sets phase 11 and wakes when it ends. Example: fenced
        // until now+9000 arms a 9000 ms timer.
        if (fencedUntil > now) {
            this.phase = 11;
            this.attemptCount = 0;
            scheduleTimer(fencedUntil - now);
            return;
        }
        // A fence that has expired is removed so later runs skip this check.
        if (fencedUntil != 0L) {
            database.checkNotCancelled();
            SQLiteDatabase unfenceDb = (SQLiteDatabase) database.store;
            unfenceDb.beginTransaction();
            try {
                outboxStore.setMeta("consent_fenced_until", null);
                database.checkNotCancelled();
                unfenceDb.setTransactionSuccessful();
            } finally {
                unfenceDb.endTransaction();
            }
        }
        database.checkNotCancelled();
        SQLiteDatabase stagingDb = (SQLiteDatabase) database.store;
        stagingDb.beginTransaction();
        com.google.android.gms.common.api.internal.s_2 staging;
        try {
            // Non-null staging means a snapshot sync is in progress. That sync, or having no
            // changes_cursor yet, leads to the snapshot branch at the end instead of the outbox.
            staging = OutboxStore.loadStaging(outboxStore);
            database.checkNotCancelled();
            stagingDb.setTransactionSuccessful();
        } finally {
            stagingDb.endTransaction();
        }
        String changesCursor = this.store.getMetaTransactional("changes_cursor");
        if (staging == null && changesCursor != null) {
            // In change-feed mode each advance asks for the next 20 changes from the stored
            // cursor, unless the retry-after window is still open.
            if (this.changesMode) {
                this.attemptCount = 0;
                if (scheduleRetryAfter()) {
                    return;
                }
                long requestId = nextRequestId();
                TargetWrapper targetWrapper = this.sessionProvider;
                StateCallback callback = new StateCallback(this, changesCursor, 2);
                targetWrapper.requestChanges(cursor, changesCursor, 20, new AnimatorGroup(this, requestId, callback, cursor, false, null));
                return;
            }
            if (this.principal != null) {
                // When BatchBuilder mode 0 returns true, pending claims are turned into invites. A
                // claim qualifies only if its task is visible, not completed, has content and
                // no pending invite. Its invitation must also be unexpired, or be the one the
                // claim chose.
                if ((Boolean) database.runInTransaction(new BatchBuilder(outboxStore, now, 0))) {
                    TaskSnapshot snapshot = buildState();
                    // Maps each qualifying task id to its list key; BridgeLimiter uses it and
                    // returns how many invites were sent.
                    HashMap claimedLists = new HashMap();
                    database.checkNotCancelled();
                    SQLiteDatabase claimsDb = (SQLiteDatabase) database.store;
                    claimsDb.beginTransaction();
                    ArrayList claims;
                    try {
                        claims = OutboxStore.deferredAssigns(outboxStore);
                        database.checkNotCancelled();
                        claimsDb.setTransactionSuccessful();
                    } finally {
                        claimsDb.endTransaction();
                    }
                    for (Object item : claims) {
                        DeferredAssign claim = (DeferredAssign) item;
                        TaskEntry entry = snapshot.findItem(claim.taskId);
                        if (entry != null && entry.isVisible && !entry.isFresh && entry.content != null && !entry.isPendingInvite()
                                && (!TaskSyncHelper.isLive(entry.invitation, now / 1000L)
                                || entry.invitation.invitationId.equals(claim.replacedId))) {
                            claimedLists.put(entry.id, normalizeKey(entry.content.listId));
                        }
                    }
                    String principal = this.principal;
                    BridgeLimiter bridgeLimiter = new BridgeLimiter();
                    bridgeLimiter.store = outboxStore;
                    bridgeLimiter.now = now;
                    bridgeLimiter.claims = claimedLists;
                    bridgeLimiter.principal = principal;
                    int sentInvites = (Integer) database.runInTransaction(bridgeLimiter);
                    for (int i = 0; i < sentInvites; i++) {
                        TaskSyncHelper.store.trackShared(this.accountId, "invite_sent");
                    }
                }
            }
            LinkedHashSet pending = this.pendingIds;
            String preferredId = this.pendingMutationId;
            boolean dispatched;
            // Send order: a preferred mutation, then single sends while batching is unavailable,
            // then a batch. dispatched tells the code after the block whether a request was
            // started.
            dispatch: {
                if (preferredId != null) {
                    this.pendingMutationId = null;
                    database.checkNotCancelled();
                    SQLiteDatabase findDb = (SQLiteDatabase) database.store;
                    findDb.beginTransaction();
                    OutboxEntry preferred;
                    try {
                        preferred = outboxStore.findMutation(preferredId);
                        database.checkNotCancelled();
                        findDb.setTransactionSuccessful();
                    } finally {
                        findDb.endTransaction();
                    }
                    if (preferred != null) {
                        String state = preferred.state;
                        // Migration rows and rows in any state other than queued or backoff are
                        // not sent directly; they fall through to the normal selection.
                        if (!"migration".equals(preferred.origin) && ("queued".equals(state) || "backoff".equals(state))) {
                            this.attemptCount = 0;
                            sendMutation(preferred, cursor);
                            dispatched = true;
                            break dispatch;
                        }
                    }
                }
                database.checkNotCancelled();
                SQLiteDatabase unavailableDb = (SQLiteDatabase) database.store;
                unavailableDb.beginTransaction();
                long unavailableUntil;
                try {
                    unavailableUntil = outboxStore.getLongMeta(0L, "batch_unavailable_until");
                    database.checkNotCancelled();
                    unavailableDb.setTransactionSuccessful();
                } finally {
                    unavailableDb.endTransaction();
                }
                if (unavailableUntil > now) {
                    // batching is off for now, so send one mutation at a time
                    String principal = this.principal;
                    // OutboxAction mode 1 returns the next entry to send now, or null when none is
                    // due.
                    OutboxEntry next = (OutboxEntry) database.runInTransaction(new OutboxAction(outboxStore, principal, now, 1));
                    if (next != null) {
                        this.attemptCount = 0;
                        sendMutation(next, cursor);
                        dispatched = true;
                    } else {
                        dispatched = false;
                    }
                } else if (this.batchCount < 10 || !this.needsFullSync) {
                    boolean single;
                    if (pending.isEmpty()) {
                        single = false;
                    } else {
                        HashSet queued = new HashSet();
                        database.checkNotCancelled();
                        SQLiteDatabase queuedDb = (SQLiteDatabase) database.store;
                        queuedDb.beginTransaction();
                        ArrayList all;
                        try {
                            all = outboxStore.loadAll();
                            database.checkNotCancelled();
                            queuedDb.setTransactionSuccessful();
                        } finally {
                            queuedDb.endTransaction();
                        }
                        for (Object item : all) {
                            OutboxEntry entry = (OutboxEntry) item;
                            if ("queued".equals(entry.state) || "backoff".equals(entry.state)) {
                                queued.add(entry.mutationId);
                            }
                        }
                        // Drops ids that are no longer queued or in backoff; single stays true
                        // only while one of them is still waiting.
                        pending.retainAll(queued);
                        single = !pending.isEmpty();
                    }
                    int limit = single ? 1 : 100;
                    String principal = this.principal;
                    database.checkNotCancelled();
                    SQLiteDatabase budgetDb = (SQLiteDatabase) database.store;
                    budgetDb.beginTransaction();
                    int byteBudget;
                    try {
                        byteBudget = OutboxStore.batchByteBudget(outboxStore);
                        database.checkNotCancelled();
                        budgetDb.setTransactionSuccessful();
                    } finally {
                        budgetDb.endTransaction();
                    }
                    // Selection is bounded by the count limit (1 or 100) and the stored byte
                    // budget.
                    TaskChangePage batch = (TaskChangePage) database.runInTransaction(new BatchQuery(outboxStore, now, principal, limit, byteBudget));
                    if (!batch.entries.isEmpty()) {
                        ArrayList createIds = new ArrayList();
                        for (OutboxEntry entry : (List<OutboxEntry>) batch.entries) {
                            if (!entry.locked && entry.operation.kind.isCreate()) {
                                createIds.add(entry.mutationId);
                            }
                        }
                        send: {
                            // One refusal by the guard holds the whole batch, which is retried in
                            // 1 s.
                            if (!createIds.isEmpty() && !this.guard.acceptsInsert(createIds)) {
                                this.attemptCount = 0;
                                scheduleRetry(1000L);
                            } else {
                                // OutboxStore mode 3 turns the selected page into requests and may
                                // return an empty list, in which case nothing is sent.
                                List requests = (List) database.runInTransaction(new OutboxStore(3, outboxStore, batch));
                                if (!requests.isEmpty()) {
                                    BatchEnvelope envelope;
                                    try {
                                        envelope = BatchEnvelope.create(ItemCodec.randomId(), requests);
                                    } catch (InvalidWireValueException e) {
                                        // halve the byte budget and retry with smaller batches
                                        outboxStore.replaceList(toIds(requests));
                                        database.checkNotCancelled();
                                        SQLiteDatabase shrinkDb = (SQLiteDatabase) database.store;
                                        shrinkDb.beginTransaction();
                                        try {
                                            // Example: a budget of 8192 becomes 4096; 1500 becomes
                                            // 1024, the floor, so batches never shrink below 1024
                                            // bytes.
                                            outboxStore.setLongMeta(Math.max(1024, OutboxStore.batchByteBudget(outboxStore) / 2), "batch_byte_budget");
                                            // Clearing the success streak restarts whatever budget
                                            // growth depends on it.
                                            outboxStore.setMeta("batch_success_streak", null);
                                            database.checkNotCancelled();
                                            shrinkDb.setTransactionSuccessful();
                                        } finally {
                                            shrinkDb.endTransaction();
                                        }
                                        this.attemptCount = 0;
                                        scheduleRetry(1000L);
                                        break send;
                                    }
                                    // A batch of one that went out removes that id from the
                                    // priority set.
                                    if (requests.size() == 1) {
                                        pending.remove(((MutationRequest) requests.get(0)).mutation.mutationId);
                                    }
                                    String batchToken = batch.origin;
                                    this.batchCount++;
                                    // Each batch sent adds to the throttle count in runOrDefer.
                                    this.attemptCount++;
                                    long requestId = nextRequestId();
                                    TargetWrapper targetWrapper = this.sessionProvider;
                                    RequestQueue requestQueue = new RequestQueue(this, requestId, requests, batchToken, cursor);
                                    TasksCloudAccount context = (TasksCloudAccount) targetWrapper.target;
                                    RequestCoordinator coordinator = RequestCoordinator.forAccount(context.accountIndex);
                                    AccountCredentials auth = (AccountCredentials) cursor.offsets;
                                    long sessionId = context.generation;
                                    ResponseTracker responseTracker = new ResponseTracker(context, sessionId, 4);
                                    OutboxStore completion = new OutboxStore(8, targetWrapper, requestQueue);
                                    String authPrincipal = auth.principal;
                                    // The envelope's principal must match the credentials;
                                    // otherwise the coordinator fails the batch with
                                    // "principal_mismatch".
                                    if (authPrincipal != null && !authPrincipal.equals((String) envelope.principal)) {
                                        coordinator.failWith(completion, "principal_mismatch");
                                    } else {
                                        coordinator.submit(auth, new ApiRequest("tasks/mutations/batch", "POST", "", (byte[]) ((byte[]) envelope.body).clone(), (String) envelope.requestKey, auth, 262144, new CallbackDispatcher(envelope, 16), new MultiRoleAdapter(4), new MultiRoleAdapter(5), responseTracker), completion);
                                    }
                                }
                            }
                        }
                        // A non-empty page counts as dispatched even when the guard refused or no
                        // requests were built, so the idle path is skipped this time.
                        dispatched = true;
                    } else {
                        dispatched = false;
                    }
                } else {
                    dispatched = false;
                }
            }
            if (!dispatched) {
                this.attemptCount = 0;
                // Nothing to send and no full sync pending: phase 3, and a wake is scheduled for
                // the next due work.
                if (!this.needsFullSync) {
                    this.phase = 3;
                    scheduleNextWake();
                    return;
                }
                if (scheduleRetryAfter()) {
                    return;
                }
                // Starts the change feed from changes_cursor in pages of 20. changesMode keeps
                // later advances polling it.
                this.needsFullSync = false;
                this.fullSyncRequested = false;
                this.changesMode = true;
                long requestId = nextRequestId();
                TargetWrapper targetWrapper = this.sessionProvider;
                StateCallback callback = new StateCallback(this, changesCursor, 2);
                targetWrapper.requestChanges(cursor, changesCursor, 20, new AnimatorGroup(this, requestId, callback, cursor, false, null));
            }
            return;
        }
        // Snapshot branch, reached when a staging record exists or there is no changes cursor yet.
        this.attemptCount = 0;
        if (scheduleRetryAfter()) {
            return;
        }
        TargetWrapper targetWrapper = this.sessionProvider;
        // No staging record: OutboxMaintenance mode 2 creates one, which is reloaded, and the
        // full-sync request counts as handled.
        if (staging == null) {
            ((OutboxStore) outboxStore.store).runInTransaction(new OutboxMaintenance(outboxStore, 2));
            database.checkNotCancelled();
            SQLiteDatabase restartDb = (SQLiteDatabase) database.store;
            restartDb.beginTransaction();
            try {
                staging = OutboxStore.loadStaging(outboxStore);
                database.checkNotCancelled();
                restartDb.setTransactionSuccessful();
            } finally {
                restartDb.endTransaction();
            }
            this.fullSyncRequested = false;
        }
        String snapshotCursor = (String) staging.c;
        int pageSize = staging.b;
        long requestId = nextRequestId();
        // When staging.a is false, snapshot pages are fetched with GET tasks/snapshot; when it is
        // true, the change feed is read from the snapshot cursor with the staged page size.
        if (!staging.a) {
            StateCallback callback = new StateCallback(this, snapshotCursor, 0);
            AnimatorGroup handler = new AnimatorGroup(this, requestId, callback, cursor, false, null);
            TasksCloudAccount context = (TasksCloudAccount) targetWrapper.target;
            RequestCoordinator coordinator = RequestCoordinator.forAccount(context.accountIndex);
            AccountCredentials auth = (AccountCredentials) cursor.offsets;
            long sessionId = context.generation;
            ResponseTracker responseTracker = new ResponseTracker(context, sessionId, 4);
            OutboxStore completion = new OutboxStore(9, targetWrapper, handler);
            String query = RequestCoordinator.buildCursorQuery(pageSize, snapshotCursor, false);
            // A page size and cursor that give no query are failed through the coordinator as
            // "invalid_request" before anything is sent.
            if (query == null) {
                coordinator.failWith(completion, "invalid_request");
                return;
            }
            coordinator.submit(auth, new ApiRequest("tasks/snapshot", "GET", query, null, null, auth, ItemCodec.checkLimit(pageSize), new StringRef(pageSize, 0), new MultiRoleAdapter(10), null, responseTracker), completion);
            return;
        }
        StateCallback callback = new StateCallback(this, snapshotCursor, 1);
        targetWrapper.requestChanges(cursor, snapshotCursor, pageSize, new AnimatorGroup(this, requestId, callback, cursor, false, null));
    }

    public final void releaseAll() {
        if (this.halted) {
            return;
        }
        // Iterates over a copy, because releaseMutation removes each id from sendingIds.
        Iterator it = new ArrayList(this.sendingIds).iterator();
        while (it.hasNext()) {
            releaseMutation((String) it.next());
        }
        // Clearing synced stops advance until start() runs again.
        this.synced = false;
        // Moves the token on, as it does for each new timer.
        this.timerToken++;
        this.attemptCount = 0;
        runOrDefer();
    }

    /**
     * Opening step of a migration run: a halted engine refuses, else the store's recovery runs
     * once and the sync restarts.
     */
    public final void ensureReady() {
        if (this.halted) {
            throw new ProtocolException(10, null);
        }
        start();
    }

    /** True while a request is in flight or mutations are being sent or wait to be sent. */
    public final boolean isBusy() {
        return this.currentRequestId != 0 || !this.sendingIds.isEmpty() || !this.pendingIds.isEmpty();
    }

    public final boolean isBlocked() {
        // Phase 2 is set for a missing or paused session, 5 and 6 by stored pauses, 10 by the
        // account or consent checks and clearAll, and 11 by the consent fence and rate limiting.
        int current = this.phase;
        return current == 5 || current == 6 || current == 2 || current == 10 || current == 11;
    }

    public final long nextRequestId() {
        long requestId = this.requestCounter + 1L;
        this.requestCounter = requestId;
        // Recorded before publishing so the pushed snapshot shows a request as active.
        this.currentRequestId = requestId;
        runOrDefer();
        // runOrDefer may have run runSync, which halts on a closed backend; throwing here stops
        // the caller before it sends anything.
        if (this.halted) {
            throw new TasksCloudClosedException();
        }
        return this.currentRequestId;
    }

    public final void setPrincipal(String principal) {
        OutboxStore outboxStore = this.store;
        // OutboxOperation mode 6 returns true when the stored principal changes. Then the change
        // feed is dropped, a full sync is forced and priority ids are cleared. The field is
        // updated in either case.
        if ((Boolean) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxOperation(outboxStore, principal, 6))) {
            this.changesMode = false;
            this.needsFullSync = true;
            this.pendingIds.clear();
        }
        this.principal = principal;
    }

    public final void checkRecipient(String recipient) {
        Checks.requireValid(recipient, "recipient_tg_id");
        // The check compares with the self id as a decimal string. Example: selfUserId 42 and
        // recipient "42" throw ProtocolException 12.
        if (recipient.equals(Long.toString(this.selfUserId))) {
            throw new ProtocolException(12, null);
        }
    }

    public final void handleRateLimit(SyncFailure syncFailure) {
        this.attemptCount = 0;
        this.clock.getClass();
        long now = System.currentTimeMillis();
        String requestId = syncFailure.requestId;
        OutboxStore outboxStore = this.store;
        // OutboxAction with the time and the failed request id returns how long the limit lasts.
        // The timer fires then, or at once if that time has passed.
        long limitedUntil = (Long) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxAction(outboxStore, now, requestId));
        this.phase = 11;
        recordStatus(syncFailure);
        scheduleTimer(Math.max(0L, limitedUntil - now));
    }

    public final String createInvite(TaskContent taskContent, String recipient) {
        String principal = requirePrincipal();
        TaskSnapshot snapshot = buildState();
        String listId = taskContent.listId;
        // A list id must name a list in the current view (ProtocolException 3); a null list id is
        // allowed.
        if (listId != null && snapshot.findLabel(listId) == null) {
            throw new ProtocolException(3, null);
        }
        // New tasks start without an annotation, even if the caller's content had one.
        TaskContent content = withTarget(taskContent, null);
        String taskId = ItemCodec.randomId();
        TaskCreateOperation taskCreateOperation = new TaskCreateOperation(taskId, content, null, false, null);
        taskCreateOperation.content.validate();
        if (recipient == null) {
            // Without a recipient only the create is enqueued; the factory ignores its base
            // argument and always yields the prepared operation.
            this.store.enqueue(principal, ItemCodec.randomId(), OutboxStore.taskChain(taskId), normalizeKey(content.listId), null, false, null, base -> taskCreateOperation, false, null);
        } else {
            checkRecipient(recipient);
            OutboxStore outboxStore = this.store;
            String mutationId = ItemCodec.randomId();
            String listKey = normalizeKey(content.listId);
            String inviteId = ItemCodec.randomId();
            String invitationId = ItemCodec.randomId();
            this.clock.getClass();
            long now = System.currentTimeMillis();
            this.clock.getClass();
            int activeInvites = snapshot.countActive(System.currentTimeMillis() / 1000L);
            ((OutboxStore) outboxStore.store).runInTransaction(new MessageSendTask(outboxStore, recipient, now, activeInvites, principal, mutationId, taskCreateOperation, listKey, inviteId, invitationId));
            TaskSyncHelper.store.trackShared(this.accountId, "invite_sent");
        }
        // Reported with whether a due date and a list are set, and with the priority.
        TaskSyncHelper.store.trackTaskCreated(this.accountId, true, content.dueAt != null, content.priority, content.listId != null);
        refresh();
        return taskId;
    }

    public final int[] clearAll() {
        if (this.halted) {
            throw new ProtocolException(10, null);
        }
        OutboxStore outboxStore = this.store;
        // DatabaseJob mode 0 does the deletion and returns the counts that are handed back to the
        // caller.
        int[] counts = (int[]) ((OutboxStore) outboxStore.store).runInTransaction(new DatabaseJob(outboxStore, 0));
        this.sendingIds.clear();
        this.currentRequestId = 0L;
        // Moves the token on; in-memory send state is dropped so no old request stays active.
        this.timerToken++;
        this.attemptCount = 0;
        this.pendingMutationId = null;
        this.pendingIds.clear();
        // Phase 10 is published at once through runOrDefer.
        this.phase = 10;
        runOrDefer();
        return counts;
    }

    public final String enqueueAction(String principal, String chainId, String key, String reference, TaskFactory pendingRequestsListener, boolean preserve) {
        String mutationId = ItemCodec.randomId();
        // Passes true and the reference where createInvite passes false and null; refresh then
        // tries to send at once.
        this.store.enqueue(principal, mutationId, chainId, key, null, true, reference, pendingRequestsListener, preserve, null);
        refresh();
        return mutationId;
    }

    public final int enqueueBatch(String expectedPrincipal, SyncBatch computation, String origin, Long since) {
        String principal = requirePrincipal();
        // The plan must be for the current principal (ProtocolException 7). This check runs before
        // the origin check below.
        if (!principal.equals(expectedPrincipal)) {
            throw new ProtocolException(7, null);
        }
        // The plan's index-aligned lists: operations, mutation ids, chain keys and list keys.
        List created = computation.operations;
        List moved = computation.keys;
        List updated = computation.remoteKeys;
        List deleted = computation.parentKeys;
        OutboxStore outboxStore = this.store;
        outboxStore.getClass();
        // Only "user" and "migration" are accepted as origins; other values throw
        // IllegalArgumentException before anything is written.
        if (!"user".equals(origin) && !"migration".equals(origin)) {
            throw new IllegalArgumentException("origin");
        }
        // All lists, the origin and the optional since value go to QrScanner in one transaction,
        // which returns the count passed back.
        int count = (Integer) ((OutboxStore) outboxStore.store).runInTransaction(new QrScanner(outboxStore, since, moved, created, origin, principal, updated, deleted));
        refresh();
        return count;
    }

    /**
     * Returns true only when the failure was absorbed by deferring, retrying or requeueing the
     * mutation; onResult then forces a full sync and runs advance again. false means the failure
     * was recorded or handled without that.
     */
    public final boolean handleFailure(String mutationId, int errorCode, SyncFailure syncFailure, long now) {
        // An invalid request reported as tasks_invalid_request may be handled by OutboxOperation
        // mode 2; if it is, the usual failure recording is skipped.
        if (errorCode == 8 && "tasks_invalid_request".equals(syncFailure.message)) {
            OutboxStore outboxStore = this.store;
            if ((Boolean) ((OutboxStore) outboxStore.store).runInTransaction(new OutboxOperation(outboxStore, mutationId, 2))) {
                return false;
            }
        }
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        database.checkNotCancelled();
        SQLiteDatabase findDb = (SQLiteDatabase) database.store;
        findDb.beginTransaction();
        OutboxEntry entry;
        try {
            entry = outboxStore.findMutation(mutationId);
            database.checkNotCancelled();
            findDb.setTransactionSuccessful();
        } finally {
            findDb.endTransaction();
        }
        int recovery;
        if (entry == null) {
            recovery = 0;
        } else {
            database.checkNotCancelled();
            SQLiteDatabase recoveryDb = (SQLiteDatabase) database.store;
            recoveryDb.beginTransaction();
            try {
                OutboxEntry current = outboxStore.findMutation(mutationId);
                // recovery is 1 when isPendingResend holds, 2 when isAutoAccept holds, and 0 when
                // neither holds or the row is gone. It is read again inside a new transaction.
                recovery = current == null ? 0 : OutboxStore.isPendingResend(outboxStore, current) ? 1 : OutboxStore.isAutoAccept(outboxStore, current) ? 2 : 0;
                database.checkNotCancelled();
                recoveryDb.setTransactionSuccessful();
            } finally {
                recoveryDb.endTransaction();
            }
        }
        boolean autoResolve;
        resolve: {
            // Automatic resolution is only considered for code 10 with a known entry and fewer
            // than two earlier resolutions.
            if (errorCode == 10 && entry != null) {
                int conflictCode = syncFailure.subcode;
                check: {
                    // Rules by kind ordinal: 1 needs subcode 1 and a parseable list base; 2, 6, 7
                    // and 9 need subcode 1; 5 needs 1 or 2; 12 needs 5. Example: kind 5 with
                    // subcode 2 resolves; with subcode 3 it falls to the last rule.
                    if (conflictCode != 0 && entry.autoResolutions < 2) {
                        int kind = entry.operation.kind.ordinal();
                        if (kind != 1) {
                            if (kind != 2) {
                                if (kind == 5) {
                                    if (conflictCode != 1 && conflictCode != 2) {
                                        break check;
                                    }
                                    autoResolve = true;
                                    break resolve;
                                }
                                if (kind != 6 && kind != 7 && kind != 9) {
                                    if (kind != 12 || conflictCode != 5) {
                                        break check;
                                    }
                                    autoResolve = true;
                                    break resolve;
                                }
                            }
                            if (conflictCode == 1) {
                                autoResolve = true;
                                break resolve;
                            }
                        } else if (conflictCode == 1 && ConflictRules.parseListBase(entry.extra) != null) {
                            autoResolve = true;
                            break resolve;
                        }
                    }
                }
                // Last rule: an auto-accept entry with subcode 1 still resolves while below two
                // resolutions.
                autoResolve = recovery == 2 && syncFailure.subcode == 1 && entry.autoResolutions < 2;
            } else {
                autoResolve = false;
            }
        }
        if (entry != null) {
            if (errorCode == 2 && entry.operation instanceof InvitationRequest) {
                int retryAfter = syncFailure.retryAfterSeconds;
                // Rate-limited invites wait only when asked to wait more than 120 s; shorter waits
                // go through the normal recording.
                if (retryAfter > 120) {
                    long retryAt = retryAfter * 1000L + now;
                    // long waits are pushed to just after the next UTC day starts
                    long deferUntil = retryAfter >= 3600 ? Math.max(retryAt, (Math.floorDiv(now, 86400000L) + 1L) * 86400000L + 60000L) : retryAt;
                    if ((Boolean) database.runInTransaction(new OutboxAction(outboxStore, mutationId, deferUntil, 2))) {
                        return true;
                    }
                }
            }
            // An entry with recovery 1 or 2 that fails with 8, 9, 11, or an unresolved 10, goes to
            // OutboxOperation mode 3 first.
            if (recovery != 0 && (errorCode == 11 || errorCode == 8 || errorCode == 9 || (errorCode == 10 && !autoResolve))) {
                if ((Boolean) database.runInTransaction(new OutboxOperation(outboxStore, mutationId, 3))) {
                    return true;
                }
            }
            if (errorCode == 11 || errorCode == 10) {
                database.checkNotCancelled();
                SQLiteDatabase requeueDb = (SQLiteDatabase) database.store;
                requeueDb.beginTransaction();
                boolean requeued;
                try {
                    OutboxEntry current = outboxStore.findMutation(mutationId);
                    // Requeue only if the row is still sending and its operation allows it; the
                    // check and the requeue share one transaction.
                    if (current != null && "sending".equals(current.state) && OutboxStore.canRequeue(current.operation)) {
                        outboxStore.requeueEntry(current);
                        requeued = true;
                    } else {
                        requeued = false;
                    }
                    database.checkNotCancelled();
                    requeueDb.setTransactionSuccessful();
                } finally {
                    requeueDb.endTransaction();
                }
                if (requeued) {
                    return true;
                }
            }
        }
        // Failures not absorbed above are recorded in the store with the autoResolve outcome.
        this.store.executeMutation(mutationId, errorCode, syncFailure, now, autoResolve);
        if (errorCode == 8) {
            TaskSyncHelper.store.trackTaskAction(this.accountId, "invalid");
            return false;
        }
        if (errorCode == 10 && !autoResolve) {
            TaskSyncHelper.store.trackTaskAction(this.accountId, "conflict_manual");
        }
        return false;
    }

    public final void ackImports() {
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        // DatabaseJob mode 2 lists the mutation ids whose import still waits for acknowledgement.
        List list = (List) database.runInTransaction(new DatabaseJob(outboxStore, 2));
        if (list.isEmpty()) {
            return;
        }
        boolean acknowledged = false;
        try {
            // An exception from the guard counts as a refusal, so the rows stay and are tried
            // again on the next start.
            acknowledged = this.guard.acceptsWrite(list);
        } catch (RuntimeException e) {
        }
        if (acknowledged) {
            database.checkNotCancelled();
            SQLiteDatabase db = (SQLiteDatabase) database.store;
            db.beginTransaction();
            try {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Rows are deleted one by one inside a single transaction, so either all are
                    // removed or none.
                    database.executeUpdate("DELETE FROM import_ack_pending WHERE mutation_id=?", (String) it.next());
                }
                database.checkNotCancelled();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs a callback with the same failure rules as runSync. The snapshot is republished
     * afterwards, except when the backend closed.
     */
    public final void runGuarded(Runnable runnable) {
        try {
            runnable.run();
        } catch (TasksCloudClosedException e) {
            this.halted = true;
            return;
        } catch (RuntimeException e) {
            this.phase = 8;
            this.attemptCount = 0;
        }
        runOrDefer();
    }

    public final void refresh() {
        // Decide and possibly send first, then publish, so the snapshot reflects any request just
        // started.
        advance();
        runOrDefer();
    }

    /**
     * Builds "kind:id" strings from the synced shadows, using listKindName for each item's kind.
     */
    public final ArrayList describePending() {
        ArrayList descriptions = new ArrayList();
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        database.checkNotCancelled();
        SQLiteDatabase db = (SQLiteDatabase) database.store;
        db.beginTransaction();
        ArrayList items;
        try {
            items = outboxStore.loadShadows();
            database.checkNotCancelled();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Iterator it = items.iterator();
        while (it.hasNext()) {
            SyncItem syncItem = (SyncItem) it.next();
            descriptions.add(ProtocolStrings.listKindName(syncItem.kind) + ":" + syncItem.id);
        }
        return descriptions;
    }

    public final void applyRetryAfter(SyncFailure syncFailure) {
        long current = this.retryAfterUntil;
        this.clock.getClass();
        long now = System.currentTimeMillis();
        // The deadline only moves later, and a wait is at least one second. Example:
        // retryAfterSeconds 0 gives now+1000 ms.
        this.retryAfterUntil = Math.max(current, Math.max(1, syncFailure.retryAfterSeconds) * 1000L + now);
    }

    public final void onResult(SyncFailure syncFailure, PositionCursor positionCursor, String mutationId) {
        this.attemptCount = 0;
        int errorCode = TaskSyncHelper.mapErrorCode(syncFailure);
        int code = syncFailure.code;
        EventHandler clock = this.clock;
        // Rate limit: the mutation's failure is recorded without auto-resolution, then the engine
        // backs off for the whole account.
        if (errorCode == 13) {
            if (mutationId != null) {
                clock.getClass();
                long now = System.currentTimeMillis();
                this.store.executeMutation(mutationId, errorCode, syncFailure, now, false);
            }
            handleRateLimit(syncFailure);
            return;
        }
        OutboxStore outboxStore = this.store;
        if (mutationId != null) {
            // A consent change hands the mutation back to the store through replaceList instead of
            // recording a failure.
            if (code == 3 && "consent_changed".equals(syncFailure.message)) {
                outboxStore.replaceList(Collections.singletonList(mutationId));
            } else {
                clock.getClass();
                // true from handleFailure means the mutation was deferred, retried or requeued, so
                // a full sync is forced and advance runs at once.
                if (handleFailure(mutationId, errorCode, syncFailure, System.currentTimeMillis())) {
                    this.needsFullSync = true;
                    this.phase = 3;
                    advance();
                    return;
                }
            }
        }
        // Pauses take precedence over the category handling below.
        if (applyPause(errorCode, positionCursor)) {
            return;
        }
        int category = AccountStatusMapper.toIndex(errorCode);
        // Categories 0 and 1 go to status reporting at the end. Category 2 gets a fixed 1 s retry.
        // Others force a full sync, reset sync state or simply run advance.
        if (category != 0 && category != 1) {
            if (category != 2) {
                switch (category) {
                    case 9:
                    case 10:
                        this.needsFullSync = true;
                        advance();
                        return;
                    case 11: {
                        OutboxStore database = (OutboxStore) outboxStore.store;
                        database.checkNotCancelled();
                        SQLiteDatabase db = (SQLiteDatabase) database.store;
                        db.beginTransaction();
                        try {
                            // Category 11 resets the stored sync state in one transaction and
                            // leaves change-feed mode, so advance starts over from the snapshot
                            // path.
                            OutboxStore.resetSync(outboxStore);
                            database.checkNotCancelled();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        this.changesMode = false;
                        advance();
                        return;
                    }
                    default:
                        advance();
                        return;
                }
            }
            // retryCount keeps rising past 6, so retries stop until resetState, start or
            // clearAfterWithdrawal resets it.
            if (++this.retryCount <= 6) {
                scheduleRetry(1000L);
            }
            return;
        }
        // Code 8 gives phase 7 and every other code gives 4; the reason is reported through
        // recordStatus.
        this.phase = code == 8 ? 7 : 4;
        recordStatus(syncFailure);
        // A mutation failure does not start a request retry; the wake scheduling picks the
        // mutation up again when it is due.
        if (mutationId != null) {
            scheduleNextWake();
            return;
        }
        if (errorCode == 2) {
            applyRetryAfter(syncFailure);
        }
        int attempt = this.retryCount + 1;
        this.retryCount = attempt;
        if (attempt <= 6) {
            // Example: for error 2 with retry-after 30 the delay is 30000 ms; otherwise the third
            // failure waits TaskSyncHelper.retryDelay(3).
            scheduleRetry(errorCode == 2 ? Math.max(1, syncFailure.retryAfterSeconds) * 1000L : TaskSyncHelper.retryDelay(attempt));
        }
    }

    /**
     * Ids of every outbox row in load order, acked rows included.
     */
    public final ArrayList listMutationIds() {
        ArrayList ids = new ArrayList();
        OutboxStore outboxStore = this.store;
        OutboxStore database = (OutboxStore) outboxStore.store;
        database.checkNotCancelled();
        SQLiteDatabase db = (SQLiteDatabase) database.store;
        db.beginTransaction();
        ArrayList entries;
        try {
            entries = outboxStore.loadAll();
            database.checkNotCancelled();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (Object entry : entries) {
            ids.add(((OutboxEntry) entry).mutationId);
        }
        return ids;
    }

    public final boolean applyPause(int errorCode, PositionCursor positionCursor) {
        int category = AccountStatusMapper.toIndex(errorCode);
        // Categories 3 and 4 store a persistent pause ("unlinked" for error 4, "session"
        // otherwise) owned by the current session offset; advance lifts it once that offset
        // changes.
        if (category == 3 || category == 4) {
            String reason = errorCode == 4 ? "unlinked" : "session";
            this.store.setMetaInTransaction("pause", reason);
            this.pauseOwner = positionCursor.pendingOffset;
            this.phase = errorCode == 4 ? 5 : 6;
            return true;
        }
        if (category != 5) {
            return false;
        }
        // Category 5 keeps only an in-memory pause with phase 2, so it is lost when the instance
        // is rebuilt.
        this.sessionPaused = true;
        this.pausedFor = positionCursor.pendingOffset;
        this.phase = 2;
        return true;
    }

    public final boolean acceptInvites(boolean resume) {
        TaskFilterSet listener = this.acceptListener;
        // Requires a listener, a running, synced engine with a principal, account state 1, and no
        // consent withdrawal.
        if (listener == null || this.halted || this.principal == null || !this.synced || TaskSyncHelper.checkAccountState(this.accountId) != 1 || "1".equals(this.store.getMetaTransactional("consent_withdrawn"))) {
            return false;
        }
        PositionCursor cursor = this.sessionProvider.getSnapshot();
        // The live session must be the self user with the same principal; otherwise nothing is
        // accepted.
        if (cursor.position == this.selfUserId && cursor.hasPayload() && ((String) cursor.source).equals(this.principal)) {
            this.clock.getClass();
            long nowSeconds = System.currentTimeMillis() / 1000L;
            HashSet changeIds = new HashSet();
            // The ids of the snapshot's RemovedItem entries are handed to the acceptance callback.
            for (RemovedItem change : (List<RemovedItem>) buildState().comments) {
                changeIds.add(change.id);
            }
            OutboxStore filter = OutboxStore.restoreTimes(this.policy, nowSeconds);
            OutboxStore outboxStore = this.store;
            String principal = this.principal;
            RequestQueue callback = new RequestQueue(this, listener, changeIds, nowSeconds, filter);
            // Newslist runs the acceptance in one transaction and returns how many were accepted;
            // each is reported as "invite_accepted".
            int accepted = (Integer) ((OutboxStore) outboxStore.store).runInTransaction(new Newslist(outboxStore, callback, principal));
            if (accepted == 0) {
                return false;
            }
            for (int i = 0; i < accepted; i++) {
                TaskSyncHelper.store.trackShared(this.accountId, "invite_accepted");
            }
            // Only callers that ask to resume run advance after accepting; resetState passes
            // false.
            if (resume) {
                advance();
            }
            return true;
        }
        return false;
    }

    public final void start() {
        if (this.halted) {
            return;
        }
        if (!this.recovered) {
            OutboxStore outboxStore = this.store;
            OutboxStore database = (OutboxStore) outboxStore.store;
            database.checkNotCancelled();
            SQLiteDatabase db = (SQLiteDatabase) database.store;
            db.beginTransaction();
            try {
                // requests in flight when the process stopped are sent again
                database.executeUpdate("UPDATE outbox SET state=? WHERE state=?", "queued", "sending");
                // Orphan cleanup shares the transaction with the state reset, so both commit
                // together.
                OutboxStore.dropOrphans(outboxStore);
                database.checkNotCancelled();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            OutboxStore maintenanceStore = this.store;
            ((OutboxStore) maintenanceStore.store).runInTransaction(new OutboxMaintenance(maintenanceStore, 1));
            this.recovered = true;
        }
        OutboxStore outboxStore = this.store;
        // DatabaseJob mode 1 lists mutation ids. Those not being sent by this instance go through
        // the same OutboxOperation mode 5 step as releaseMutation.
        for (String mutationId : (List<String>) ((OutboxStore) outboxStore.store).runInTransaction(new DatabaseJob(outboxStore, 1))) {
            if (!this.sendingIds.contains(mutationId)) {
                OutboxStore operationStore = this.store;
                if ((Boolean) ((OutboxStore) operationStore.store).runInTransaction(new OutboxOperation(operationStore, mutationId, 5))) {
                    TaskSyncHelper.store.markChanged(this.accountId, true);
                }
            }
        }
        // Marks the engine ready and forces a full sync, so the first advance fetches server state
        // before the outbox goes idle.
        this.synced = true;
        this.needsFullSync = true;
        this.retryCount = 0;
        this.backoffUntil = 0L;
        // Import acknowledgements are retried before advance so acknowledged rows are removed
        // first.
        ackImports();
        advance();
        runOrDefer();
    }
}
