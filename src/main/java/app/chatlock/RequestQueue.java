package app.chatlock;

import android.os.SystemClock;

import app.vault.TaskRunner;

import org.telegram.messenger.AndroidUtilities;

/**
 * The chat-unlock prompt queue of a ContentRestrictionManager: one active session, whose prompt is
 * shown by the retry task (vault TaskRunner kind 14), and at most one waiting session. The same
 * type is the answer handler of one batch of Tasks cloud mutations sent by an OutboxSync
 * (tasks/mutations/batch): owner the sync, requests the MutationRequests in the batch's order.
 */
public final class RequestQueue {
    public final ContentRestrictionManager restrictions;
    public final Runnable retryTask;
    public Object active;
    public Object waiting;
    /** When the last prompt closed (elapsed-realtime ms); the next one keeps a short gap. */
    public long lastShownTime;

    public RequestQueue(ContentRestrictionManager restrictions) {
        this.restrictions = restrictions;
        this.retryTask = new TaskRunner((Object) this, 14);
    }

    /** The batch's sync, request id, requests, batch token and the credentials' cursor. */
    public app.tasks4.OutboxSync owner;
    public long requestId;
    public java.util.List requests;
    public String batchToken;
    public app.tasks4.PositionCursor cursor;

    public RequestQueue(app.tasks4.OutboxSync owner, long requestId, java.util.List requests, String batchToken, app.tasks4.PositionCursor cursor) {
        this.restrictions = null;
        this.retryTask = null;
        this.owner = owner;
        this.requestId = requestId;
        this.requests = requests;
        this.batchToken = batchToken;
        this.cursor = cursor;
    }

    /** Auto-accept of invitations: whose invites to accept, the removed task ids, now (s) and the seen times. */
    public app.tasks4.TaskFilterSet acceptFilter;
    public java.util.Set removedIds;
    public long nowSeconds;
    public app.tasks4.OutboxStore seenTimes;

    public RequestQueue(app.tasks4.OutboxSync owner, app.tasks4.TaskFilterSet acceptFilter, java.util.HashSet removedIds, long nowSeconds, app.tasks4.OutboxStore seenTimes) {
        this.restrictions = null;
        this.retryTask = null;
        this.owner = owner;
        this.acceptFilter = acceptFilter;
        this.removedIds = removedIds;
        this.nowSeconds = nowSeconds;
        this.seenTimes = seenTimes;
    }

    /**
     * Whether a pending invitation to a task shared with the user is accepted on its own: the task
     * is not removed here nor excluded, its owner is one the user accepts from (or every owner),
     * it has not expired, and neither it nor its task was auto-accepted in the seen window.
     */
    public boolean acceptsInvite(app.tasks4.Assignment task) {
        app.analytics.AnalyticsEvent invitation = task.invitation;
        if (invitation == null || invitation.state != 1 || task.viewerRole != 2) {
            return false;
        }
        if (removedIds.contains(task.id) || acceptFilter.deletedIds.contains(task.id) || acceptFilter.deletedIds.contains(invitation.invitationId)) {
            return false;
        }
        if (!acceptFilter.complete && !acceptFilter.keys.contains(task.ownerId)) {
            return false;
        }
        if (invitation.expiresAt != null) {
            try {
                if (app.tasks4.Checks.parseInstant(invitation.expiresAt, "expires_at") <= nowSeconds) {
                    return false;
                }
            } catch (RuntimeException e) {
                return false;
            }
        }
        return !((java.util.TreeMap) seenTimes.store).containsKey(invitation.invitationId)
                && !((java.util.TreeMap) seenTimes.cache).containsKey(task.id);
    }

    /** Records the invitation and its task as auto-accepted now, and keeps the seen times. */
    public void markAccepted(app.tasks4.Assignment task) {
        ((java.util.TreeMap) seenTimes.store).put(task.invitation.invitationId, nowSeconds);
        ((java.util.TreeMap) seenTimes.cache).put(task.id, nowSeconds);
        app.tasks4.OutboxStore.saveTimes(owner.policy, seenTimes);
    }

    /** The batch's answer (a sync.BatchResponse), handled on the sync's executor. */
    public void succeed(Object response) {
        owner.executor.execute(() -> applyBatch((sync.BatchResponse) response));
    }

    /** The whole batch failed, handled on the sync's executor. */
    public void fail(app.tasks4.SyncFailure failure) {
        owner.executor.execute(() -> applyFailure(failure));
    }

    /**
     * Only the answer to the current request counts. Accepted mutations are acked with their
     * receipts, failed ones are recorded as a single send's failure would be, skipped ones go back
     * to queued; the batch counts as a success for the byte budget, and the sync goes on.
     */
    public void applyBatch(sync.BatchResponse response) {
        app.tasks4.OutboxSync sync = owner;
        if (!app.tasks4.OutboxSync.clearIfCurrent(sync, requestId)) {
            return;
        }
        app.tasks4.OutboxStore store = sync.store;
        app.tasks4.OutboxStore database = (app.tasks4.OutboxStore) store.store;
        store.bumpCounter(response.wire, false);
        long now = System.currentTimeMillis();
        boolean acked = false;
        boolean createAcked = false;
        boolean fullSync = false;
        java.util.ArrayList<String> skipped = new java.util.ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            app.tasks4.OutboxMutation mutation = ((app.tasks4.MutationRequest) requests.get(i)).mutation;
            app.tasks4.ReferenceRecord result = (app.tasks4.ReferenceRecord) response.results.get(i);
            if (result.first == 1) {
                if ((Boolean) database.runInTransaction(new app.tasks4.MenuItemHolder(store, mutation.mutationId, result.firstRef, 0))) {
                    acked = true;
                    createAcked |= mutation.task.kind.isCreate();
                }
            } else if (result.first == 2) {
                app.tasks4.SyncFailure failure = app.tasks3.TargetWrapper.toSyncFailure(sync.sessionProvider,
                        app.autolink.RequestCoordinator.fromHttpError(result.second, result.secondRef, result.secondRef.tint));
                fullSync |= sync.handleFailure(mutation.mutationId, app.tasks4.TaskSyncHelper.mapErrorCode(failure), failure, now);
            } else {
                skipped.add(mutation.mutationId);
            }
        }
        if (!skipped.isEmpty()) {
            store.replaceList(skipped);
        }
        database.runInTransaction(() -> {
            store.setMeta("batch_503_streak", null);
            return new app.tasks4.NoticeTask(store, 1).run();
        });
        if (response.retryAfter != null) {
            sync.retryAfterUntil = Math.max(sync.retryAfterUntil, now + Math.max(1, response.retryAfter) * 1000L);
        }
        if (acked || fullSync) {
            sync.needsFullSync = true;
        }
        // The next batch goes out at once; an acked create also runs the throttled sync.
        sync.advance();
        if (createAcked) {
            sync.runOrDefer();
        }
    }

    /**
     * The batch's rows go back to queued. A 503 that turns batching off, or the third 503 in a
     * row, stops batches for a while (single sends go on); then the failure takes the sync's
     * normal error path.
     */
    public void applyFailure(app.tasks4.SyncFailure failure) {
        app.tasks4.OutboxSync sync = owner;
        if (!app.tasks4.OutboxSync.clearIfCurrent(sync, requestId)) {
            return;
        }
        app.tasks4.OutboxStore store = sync.store;
        store.replaceList(app.tasks4.OutboxSync.toIds(requests));
        if (failure.statusCode == 503) {
            long now = System.currentTimeMillis();
            ((app.tasks4.OutboxStore) store.store).runInTransaction(() -> {
                long streak = store.getLongMeta(0L, "batch_503_streak") + 1L;
                if ("batch_disabled".equals(failure.message) || streak >= 3L) {
                    app.tasks4.OutboxStore.markBatchUnavailable(store, now);
                } else {
                    store.setLongMeta(streak, "batch_503_streak");
                }
                return null;
            });
        }
        sync.onResult(failure, cursor, null);
    }

    /** Moves the waiting session up when none is active, then lets the active one prompt. */
    public void dispatchNext() {
        if (active == null && waiting != null) {
            active = waiting;
            waiting = null;
        }
        if (active != null && !((LockSession) active).done) {
            AndroidUtilities.cancelRunOnUIThread(retryTask);
            AndroidUtilities.runOnUIThread(retryTask);
        }
    }

    /** The active session's prompt closed. */
    public void notifyClosed() {
        lastShownTime = SystemClock.elapsedRealtime();
        dispatchNext();
    }

    /** Tells every caller of the session the outcome: 0 open, 1 stay out, 2 refused. */
    public static void finishSession(LockSession session, int code) {
        for (Object item : session.items.toArray()) {
            ((DialogCallback) item).onChoice(code);
        }
        session.items.clear();
    }
}
