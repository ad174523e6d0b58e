/*
 * Uses one socketId string and one mode integer to serve many callback roles: building delete
 * operations, handling realtime socket frames, removing an acked id from a message record, running
 * outbox commands on an OutboxSync, parsing a realtime auth response, decoding a bitmap from a
 * path, supplying text, and continuing Google Play services tasks. The string holds whatever key
 * the role needs, such as a raw frame, an id or a file path. Frame handling moves a RealtimeStream
 * through numbered states. After a connection frame it posts an auth request, and a mode-1
 * instance of this same class parses the response. List deletion queues a mode-4 instance that
 * later builds the delete operation.
 */
package app.consent;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.cast.w5_2;
import com.google.android.gms.tasks.Continuation;

import app.actions.VaultAction;
import app.tasks4.Assignment;
import app.tasks4.ActionInfo;
import app.tasks4.ItemCodec;
import app.tasks4.JsonParser;
import app.tasks4.OutboxOperation;
import app.tasks4.SyncItem;
import app.tasks4.TaskCompleteOperation;
import app.tasks4.TaskCreateOperation;
import app.analytics.AnalyticsEvent;
import app.autolink.AccountCredentials;
import app.autolink.ApiRequest;
import app.autolink.BotAttestation;
import app.autolink.MultiAdapter;
import app.autolink.RequestCoordinator;
import org.telegram.messenger.ConfigParser;
import app.util.MultiRoleAdapter;
import app.legacyimport.CapturedTask;
import app.migration.CallbackDispatcher;
import app.status.AccountStatusMapper;
import app.jobs.EventHandler;
import app.ui.callbacks.ResponseTracker;
import realtime.SocketFrame;
import app.status.ColorFilterCache;
import app.tasks.ConflictRetryAction;
import app.tasks4.DeferredAction;
import app.tasks4.FrameException;
import app.tasks4.InvalidWireValueException;
import app.tasks4.LimitScope;
import app.tasks4.ListDeleteMutation;
import app.tasks.MutationAction;
import app.tasks4.Operation;
import app.tasks4.OutboxEntry;
import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.ProtocolException;
import app.tasks.RealtimeAuth;
import app.tasks4.PositionCursor;
import app.tasks4.RealtimeSyncer;
import app.tasks4.ResultCallback3;
import app.tasks4.ResultListener;
import app.tasks4.SenderBlockOperation;
import app.tasks4.SenderUnblockOperation;
import app.tasks4.RealtimeStream;
import app.tasks4.SyncStep2;
import app.tasks4.TaskContent;
import app.tasks4.TaskDeleteMutation;
import app.tasks4.TaskEntry;
import app.tasks4.TaskFactory;
import app.tasks4.TaskField;
import app.tasks4.TaskPatch;
import app.tasks4.TaskShadowRecord;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TaskUpdate;
import app.tasks4.TasksCloudAccount;
import app.tasks4.TextHolder;
import app.tasks4.UserAnnotation;
import app.tasks4.Checks;
import app.settings2.TextSupplier;
import app.work.PendingWork;
import app.tasks3.TargetWrapper;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RealtimeOperation
        implements StateUpdate2, ConfigParser, Continuation,
                   TaskFactory, SyncStep2, ResultListener,
                   PendingWork, TextSupplier {
    /**
     * Picks the branch in createOperation, buildResult and then. Any value without its own case
     * falls to that method's default branch.
     */
    public final int mode;
/**
 * Key read by every method; what it means depends on the role in use.
 */
public final String socketId;
/**
 * This form fixes mode at 3, which every mode switch here handles in its default branch.
 */
public RealtimeOperation(w5_2 log, String socketId) { mode=3; this.socketId = socketId; }
public RealtimeOperation(String socketId, int key) { mode=key; this.socketId = socketId; }
/**
 * Mode 4 deletes the list named by socketId, and any other mode deletes the task with that id,
 * both for the given account.
 */
@Override public Operation createOperation(String accountId) {
    switch (mode) {
        case 4: return new ListDeleteMutation(socketId, accountId, null);
        default: return new TaskDeleteMutation(socketId, accountId);
    }
}
/**
 * Treats socketId as one raw socket frame for the stream held in r.target and dispatches on the
 * ordinal of the frame's event type. The stream's callback links it to the owning syncer and
 * request id.
 */
@Override public void onResult(MultiAdapter r) {
        String frame = socketId;
        RealtimeStream state = (RealtimeStream) r.target;
        ResultCallback3 wb = state.callback;
        // Once the stream reaches state 7, every later frame is ignored.
        if (state.state == 7) return;
        SocketFrame evt;
        try {
            evt = TaskSyncHelper.parseSocketEvent(frame);
        } catch (FrameException e) {
            // A frame that fails to parse ends the stream with a code 3 result.
            state.finish(new ColorFilterCache(3, null, null)); return;
        }
        String sid = (String) evt.socketId;
        String channel = (String) evt.channel;
        state.flush();
        int type = AccountStatusMapper.ordinal(evt.type);
        if (type == 0) {
            // Type 0 is the only frame that sets the socket id. It is accepted only in states 2
            // and 3, and in any other state it ends the stream with code 3.
            if (state.state != 2 && state.state != 3) {
                state.finish(new ColorFilterCache(3, null, null)); return;
            }
            // The pending timeout task is cancelled and cleared before the new activity timeout,
            // state 4 and socket id are stored and flushed.
            RealtimeStream.cancelQuietly(state.timeoutTask);
            state.timeoutTask = null;
            state.activityTimeout = evt.activityTimeout;
            state.state = 4;
            state.socketId = sid;
            state.flush();
            // The captured auth call supplies the syncer, its request key and the config that
            // holds the target credentials.
            CapturedTask captured = state.authCall;
            OutboxStore callback = new OutboxStore(10, state, sid);
            RealtimeSyncer syncer = (RealtimeSyncer) captured.first;
            long key = captured.amount;
            PositionCursor config = (PositionCursor) captured.second;
            // Auth is skipped when the key is no longer active or the syncer is not in phase 3, so
            // a stale key starts no request.
            if (!syncer.isActive(key) || syncer.phase != 3) return;
            long wait = syncer.store.getRemainingTime();
            // If the store still reports remaining time, the fetch is rescheduled after that wait
            // instead of posting auth now.
            if (wait > 0L) { syncer.scheduleFetch(wait); return; }
            TargetWrapper src = syncer.context;
            BotAttestation attestation = new BotAttestation(syncer, key, callback);
            TasksCloudAccount account = (TasksCloudAccount) src.target;
            // The coordinator is looked up by account index, and the request headers carry the
            // account's generation as the session id.
            RequestCoordinator mgr = RequestCoordinator.forAccount(account.accountIndex);
            AccountCredentials target = (AccountCredentials) config.offsets;
            long sessionId = account.generation;
            ResponseTracker headers = new ResponseTracker(account, sessionId, 4);
            // Results go to requestCallback. It is built with the syncer context and an
            // attestation that carries the syncer, the request key and a callback holding this
            // stream and socket id.
            OutboxStore requestCallback = new OutboxStore(9, src, attestation);
            // An id that fails the socket id format check is reported to the coordinator as
            // invalid_request, and no request is sent.
            if (!TaskSyncHelper.isSocketId(sid)) {
                mgr.failWith(requestCallback, "invalid_request");
                return;
            }
            if (!TaskSyncHelper.isSocketId(sid)) {
                throw new InvalidWireValueException("socket_id");
            }
            // The body is a JSON object with the single member socket_id, encoded as UTF-8 bytes.
            LinkedHashMap body = new LinkedHashMap();
            body.put("socket_id", sid);
            byte[] bytes = JsonParser.toJson(body).getBytes(StandardCharsets.UTF_8);
            // The response parser is a mode-1 instance holding sid, so parseRealtimeConfig checks the
            // returned auth against this same socket id.
            RealtimeOperation parser = new RealtimeOperation(sid, 1);
            // Error bodies go to this separate adapter, and success bodies go to the parser above.
            MultiRoleAdapter errorParser = new MultiRoleAdapter(6);
            // The 16384-byte limit here matches the reader limit that parseRealtimeConfig uses for the
            // response body.
            mgr.submit(target, new ApiRequest("tasks/realtime/auth", "POST", "", bytes, null, target, 16384, parser, errorParser, null, headers),
                    requestCallback);
            return;
        } else if (type == 1) {
            // Type 1 is answered with a fixed pong event frame in any state except 7.
            state.socket.sendText("{\"event\":\"pusher:pong\",\"data\":{}}"); return;
        } else if (type == 3) {
            // Type 3 counts only in state 5. A channel other than the subscribed one ends the
            // stream with code 3, and a match moves the stream to state 6.
            if (state.state != 5) return;
            if (!state.subscription.channel.equals(channel)) {
                state.finish(new ColorFilterCache(3, null, null)); return;
            }
            state.state = 6;
            RealtimeSyncer syncer = wb.owner;
            long key = wb.requestId;
            // State 6 is set before this check, so a stale request key leaves the stream in state
            // 6 but starts no work.
            if (!syncer.isActive(key) || syncer.phase != 3) return;
            // Marking the syncer as requesting is what later lets type 6 frames schedule work.
            syncer.requesting = true;
            ((TasksCloudAccount) syncer.store.target).runAsync(new EventHandler(19));
            // Any previous heartbeat is stopped by setting its cancelled flag and cancelling its
            // future without interrupting it.
            CallbackDispatcher hbPair = syncer.heartbeatTask;
            if (hbPair != null) {
                AtomicBoolean cancelled = (AtomicBoolean) hbPair.offset;
                Future future = (ScheduledFuture) hbPair.payload;
                cancelled.set(true);
                future.cancel(false);
            }
            syncer.heartbeatTask = null;
            // The new DeferredAction of kind 1 runs after serverWait seconds; for example, 30
            // gives 30000 ms.
            syncer.heartbeatTask = syncer.scheduler.scheduleDelayed(new DeferredAction(syncer, key, 1), syncer.serverWait * 1000L);
        } else if (type == 4) {
            // Type 4 acts only in state 5. It ends the stream with code 5 when the frame has no
            // channel or names the subscribed one, and it ignores frames for other channels.
            if (state.state != 5 ) return;
            if (channel != null && !channel.equals(state.subscription.channel)) return;
            state.finish(new ColorFilterCache(5, null, null));
        } else if (type == 6) {
            // Type 6 acts only in state 6, on the subscribed channel, for a request key that is
            // still active in phase 3.
            if (state.state != 6) return;
            if (!state.subscription.channel.equals(channel)) return;
            RealtimeSyncer syncer = wb.owner;
            long key = wb.requestId;
            if (!syncer.isActive(key) || syncer.phase != 3) return;
            // Work is scheduled only after a type 3 frame has set requesting. While a secondary
            // task is pending, further frames are ignored, so a burst of events within the wait
            // yields one DeferredAction of kind 0 after 250 ms.
            if (!syncer.requesting || syncer.secondaryTask != null)
                return;
            syncer.secondaryTask = syncer.scheduler.scheduleDelayed(new DeferredAction(syncer, key, 0), 250L);
        } else if (type == 5) {
            // Type 5 ends the stream with code 6 and the frame's error code in any state except 7.
            // Other event types are ignored.
            Integer code = evt.errorCode;
            state.finish(new ColorFilterCache(6, code, null));
        }
    }
    /**
     * Treats socketId as a message id and drops it from the acked map. A null id, or one absent
     * from the map, returns the record unchanged. Otherwise the id is removed from the map
     * returned by ConsentManager2.copySetMap, and snap.copy builds the new record with the other
     * fields passed through, reported as not mutated.
     */
    @Override
    public ConsentResult apply(MessageRecord snap) {
        Map acked = snap.acked;
        String mId = socketId;
        if (mId == null || !acked.containsKey(mId))
            return ConsentResult.unchanged(snap);
        AbstractMap b = ConsentManager2.copySetMap(acked);
        b.remove(mId);
        return ConsentResult.changed(snap.copy(snap.state, snap.outbox, b, snap.rejected, snap.reconsentCutoff), false);
    }
    /**
     * Runs the outbox command chosen by mode against p, with socketId as its id. Failures are
     * thrown as ProtocolException with a numeric code, for example 3 when the item is not found in
     * the local snapshot or store.
     */
    @Override public Object buildResult(OutboxSync p) {
        switch (mode) {
            // Requeues the outbox row for mutationId if it is in blocked_creation, stalled or
            // backoff, clearing attempts, not_before and error. The cancellation checks run before
            // begin and before marking success, so a cancellation rolls the transaction back.
            case 6: {
                    String mutationId = socketId;
                    OutboxStore store = p.store;
                    OutboxStore db = (OutboxStore) store.store;
                    db.checkNotCancelled();
                    SQLiteDatabase sql = (SQLiteDatabase) db.store;
                    sql.beginTransaction();
                    int updated;
                    try {
                        int rows = ((OutboxStore) store.store)
                                .executeUpdate("UPDATE outbox SET state=?,attempts=0,not_before=0,error=NULL WHERE mutation_id=? AND state IN (?,?,?)",
                                "queued", mutationId, "blocked_creation", "stalled", "backoff");
                        updated = 1;
                        if (rows != 1) {
                            updated = 0;
                        }
                        db.checkNotCancelled();
                        sql.setTransactionSuccessful();
                    } finally {
                        sql.endTransaction();
                    }
                    // The transaction commits even when no row matched, and only afterwards is
                    // code 6 thrown. A row already in state queued, for example, ends up here.
                    if (updated == 0) throw new ProtocolException(6, null);
                    p.retryCount = 0;
                    p.refresh();
                    return null;
            }
            // Resends the invitation of an enabled task. The task must carry an invitation, else
            // code 3 is thrown. Its state, computed at the current time in seconds, must be
            // non-zero and map to category 3, else code 15 is thrown.
            case 7: {
                    String taskId = socketId;
                    p.requirePrincipal();
                    TaskEntry it = OutboxSync.requireEnabled(p.buildState(), taskId);
                    AnalyticsEvent invitation = it.invitation;
                    if (invitation == null) throw new ProtocolException(3, null);
                    p.clock.getClass();
                    int eff = it.computeState(System.currentTimeMillis() / 1000L);
                    if (eff == 0 || ApiCodes.mapCategory(eff) != 3) {
                        throw new ProtocolException(15, null);
                    }
                    return p.sendInvite(taskId, invitation.recipientTgId);
            }
            // The key is dropped from the ids being sent before the transactional OutboxOperation
            // of kind 4 runs, so it is removed even when that operation returns false and code 6
            // is thrown.
            case 8: {
                    String key = socketId;
                    p.sendingIds.remove(key);
                    OutboxStore store = p.store;
                    if (!(Boolean) ((OutboxStore) store.store).runInTransaction(new OutboxOperation(store, key, 4))) {
                        throw new ProtocolException(6, null);
                    }
                    p.refresh();
                    return null;
            }
            // Retries a conflicted mutation. The entry is read inside a transaction and must
            // exist, be in state conflict and belong to the current principal, or code 6 is
            // thrown. The stored operation is then rebuilt against current local data into a new
            // factory with fresh target key, source key and revision, and the new id is returned.
            case 9: {
                    String mutationId = socketId;
                    OutboxStore store = p.store;
                    String principal = p.requirePrincipal();
                    OutboxStore db = (OutboxStore) store.store;
                    db.checkNotCancelled();
                    SQLiteDatabase sql = (SQLiteDatabase) db.store;
                    sql.beginTransaction();
                    OutboxEntry entry;
                    try {
                        entry = store.findMutation(mutationId);
                        db.checkNotCancelled();
                        sql.setTransactionSuccessful();
                    } finally {
                        sql.endTransaction();
                    }
                    OutboxStore txStore = (OutboxStore) store.store;
                    String revision = null;
                    if (entry == null || !"conflict".equals(entry.state) || !entry.principal.equals(principal)) {
                        throw new ProtocolException(6, null);
                    }
                    TaskSnapshot snapshot = p.buildState();
                    Operation operation = entry.operation;
                    String targetKey = entry.targetKey;
                    String sourceKey = entry.sourceKey;
                    TaskFactory factory;
                    // For a completion, the etag is the task's invitation id and the revision
                    // comes from its assignment, each null when absent. The source key is cleared.
                    if (operation instanceof TaskCompleteOperation) {
                        TaskCompleteOperation update = (TaskCompleteOperation) operation;
                        TaskEntry task = snapshot.findItem(update.taskId);
                        if (task == null) {
                            throw new ProtocolException(3, null);
                        }
                        String etag = task.invitation == null ? null : task.invitation.invitationId;
                        Assignment shadow = task.assignment;
                        revision = shadow == null ? null : shadow.revision;
                        // A completion is rebuilt with the task's current invitation. It targets the
                        // task's list only while the task is visible; otherwise it has no target key.
                        targetKey = task.isVisible ? OutboxSync.normalizeKey(task.content.listId) : null;
                        factory = new CallbackDispatcher(16, update, etag);
                        sourceKey = null;
                    } else if (operation instanceof TaskPatch) {
                        TaskPatch patch = (TaskPatch) operation;
                        String taskId = patch.taskId;
                        Map changes = patch.set;
                        txStore.checkNotCancelled();
                        SQLiteDatabase txSql = (SQLiteDatabase) txStore.store;
                        txSql.beginTransaction();
                        Assignment shadow;
                        try {
                            SyncItem record = store.loadItem("shadow", "task", taskId);
                            if (record instanceof Assignment) {
                                shadow = (Assignment) record;
                            } else {
                                shadow = null;
                            }
                            txStore.checkNotCancelled();
                            txSql.setTransactionSuccessful();
                        } finally {
                            txSql.endTransaction();
                        }
                        if (shadow == null) {
                            throw new ProtocolException(3, null);
                        }
                        TaskContent content = shadow.content;
                        LinkedHashMap previous = new LinkedHashMap<>();
                        for (TaskField field : (Set<TaskField>) changes.keySet()) {
                            previous.put(field, field.select(content));
                        }
                        TaskPatch rebased = Operation.newPatchOperation(taskId, changes, previous);
                        TaskField listField = TaskField.LIST_ID;
                        targetKey = OutboxSync.normalizeKey((String) (changes.containsKey(listField) ? changes.get(listField) : content.listId));
                        sourceKey = OutboxSync.normalizeKey(content.listId);
                        factory = new VaultAction(rebased, 25);
                        revision = null;
                    } else if (!(operation instanceof TaskCreateOperation) && !(operation instanceof TaskDeleteMutation)) {
                        ActionInfo response;
                        if (operation instanceof ActionInfo && (response = (ActionInfo) operation).decision != 3) {
                            TaskShadowRecord invitation = snapshot.findTask(response.invitationId);
                            if (invitation == null) {
                                throw new ProtocolException(3, null);
                            }
                            revision = invitation.taskRevision;
                            factory = new MutationAction(operation, 1);
                        } else {
                            factory = new MutationAction(operation, 2);
                        }
                    } else {
                        // Creates and deletes need the task in the snapshot. A create targets the
                        // list in its own content, a delete targets the task's current list, and
                        // both use the current list as the source.
                        TaskEntry task = snapshot.findItem(operation.getTaskId());
                        if (task == null) {
                            throw new ProtocolException(3, null);
                        }
                        TaskContent content = task.content;
                        targetKey = OutboxSync.normalizeKey(operation instanceof TaskCreateOperation ? ((TaskCreateOperation) operation).content.listId : content.listId);
                        sourceKey = OutboxSync.normalizeKey(content.listId);
                        factory = new MutationAction(operation, 0);
                        revision = null;
                    }
                    // The retry gets a fresh random id and keeps the entry's base revision.
                    // ConflictRetryAction receives both the old and the new ids and runs inside
                    // one transaction.
                    String newId = ItemCodec.randomId();
                    String baseRevision = entry.baseRevision;
                    txStore.runInTransaction(new ConflictRetryAction(store, mutationId, principal, newId, baseRevision, targetKey, sourceKey, revision, factory));
                    p.refresh();
                    return newId;
            }
            // Clears a task's annotation; when the task has none, nothing is queued and null is
            // returned. If the stored server_wire value is "4", a patch that sets ANNOTATION to
            // null is queued, with the old value as previous. Otherwise the content passed through
            // withTarget with null is queued as a SyncTask. Both go on the task's chain under its
            // normalized list key.
            case 10: {
                    String uid = socketId;
                    String ike = p.requirePrincipal();
                    TaskContent content = OutboxSync.requireEnabled(p.buildState(), uid).content;
                    UserAnnotation annotation = content.annotation;
                    String listId = content.listId;
                    String ret2 = null;
                    if (annotation != null) {
                        ret2 = ItemCodec.randomId();
                        if ("4".equals(p.store.getMetaTransactional("server_wire"))) {
                            UserAnnotation current = content.annotation;
                            AbstractMap changes = new LinkedHashMap<>();
                            LinkedHashMap previous = new LinkedHashMap<>();
                            TaskField field = TaskField.ANNOTATION;
                            changes.put(field, null);
                            previous.put(field, current);
                            TaskPatch patch = Operation.newPatchOperation(uid, changes, previous);
                            p.store.enqueue(ike, ret2, OutboxStore.taskChain(uid), OutboxSync.normalizeKey(listId), null, false, null, new VaultAction(patch, 25), false, null);
                        } else {
                            TaskContent cleared = OutboxSync.withTarget(content, null);
                            p.store.enqueue(ike, ret2, OutboxStore.taskChain(uid), OutboxSync.normalizeKey(listId), null, true, null, new app.tasks4.SyncTask(uid, cleared, 1), false, null);
                        }
                        p.refresh();
                    }
                    return ret2;
            }
            // Blocks an invitation's sender, and the invitation must exist or code 3 is thrown. A
            // SenderBlockOperation is queued on the invitation chain. The invitation id is saved
            // in the time map with the current time in seconds, and the map is pruned at that time
            // before it is saved and a blocked event is tracked.
            case 11: {
                    String invitationId = socketId;
                    String user = p.requirePrincipal();
                    if (p.buildState().findTask(invitationId) == null)
                        throw new ProtocolException(3, null);
                    SenderBlockOperation op = new SenderBlockOperation(invitationId);
                    String key = ItemCodec.randomId();
                    p.store.enqueue(user, key, "invitation:".concat(invitationId), null, null, false, null, new VaultAction(op, 22), false, null);
                    TextHolder holder = p.policy;
                    p.clock.getClass();
                    long ts = System.currentTimeMillis() / 1000L;
                    OutboxStore map = OutboxStore.restoreTimes(holder, ts);
                    ((TreeMap) map.store).put(invitationId, ts);
                    map.pruneTimes(ts);
                    OutboxStore.saveTimes(holder, map);
                    TaskSyncHelper.store.trackShared(p.accountId, "blocked");
                    p.refresh();
                    return key;
            }
            // Unblocks by wire key with no local existence check, queuing on the block chain and
            // returning the new outbox id.
            case 12: {
                    String wireKey = socketId;
                    String uid = p.requirePrincipal();
                    SenderUnblockOperation op = new SenderUnblockOperation(wireKey);
                    String id = ItemCodec.randomId();
                    p.store.enqueue(uid, id, "block:".concat(wireKey), null, null, false, null, new VaultAction(op, 21), false, null);
                    p.refresh();
                    return id;
                }
            // Checks whether an invite to recipientId is allowed without queuing anything. It
            // validates the recipient, counts active invites, then asks the store for a limit
            // inside a transaction, and returns null when no limit applies.
            case 13: {
                    String recipientId = socketId;
                    p.requirePrincipal();
                    p.checkRecipient(recipientId);
                    p.clock.getClass();
                    long ts = System.currentTimeMillis();
                    OutboxStore store = p.store;
                    // Pending invites are counted at the current time in seconds, while limitFor
                    // receives milliseconds.
                    int existing = p.buildState().countActive(ts / 1000L);
                    OutboxStore db = (OutboxStore) store.store;
                    db.checkNotCancelled();
                    SQLiteDatabase sql = (SQLiteDatabase) db.store;
                    sql.beginTransaction();
                    LimitScope ret;
                    try {
                        ret = store.limitFor(existing, recipientId, ts);
                        db.checkNotCancelled();
                        sql.setTransactionSuccessful();
                    } finally {
                        sql.endTransaction();
                    }
                    // A non-null scope means an invite limit was hit. Its name is passed back with
                    // code 13.
                    if (ret != null)
                        throw new ProtocolException(13, ret.name());
                    return null;
            }
            // Deletes a list, whose label must exist or code 3 is thrown. A mode-4 instance of
            // this class is queued as the factory, so createOperation later yields a
            // ListDeleteMutation. Visible tasks on the list are counted for tracking; for example,
            // three visible and one hidden task record a count of 3.
            default: {
                    String token = socketId;
                    String uid = p.requirePrincipal();
                    TaskSnapshot s4 = p.buildState();
                    if (s4.findLabel(token) == null) throw new ProtocolException(3, null);
                    int count = 0;
                    for (TaskEntry e : (List<TaskEntry>) s4.members) {
                        if (e.isVisible && token.equals(e.content.listId)) {
                            count++;
                        }
                    }
                    String id = p.enqueueAction(uid, OutboxStore.listChain(token), null, null, new RealtimeOperation(token, 4), false);
                    TaskSyncHelper.store.trackListDeleted(p.accountId, count, true);
                    return id;
                }
        }
    }
    /**
     * Parses a realtime auth response for the socket id held by this mode-1 instance. The body is
     * read with a 16384-byte bound and schema_version is checked through getLongOrThrow.
     * server_time must pass the timestamp check and channel must be a private tasks channel. Each
     * failure throws InvalidWireValueException naming the field.
     */
    @Override public Object parseRealtimeConfig(String body, Integer statusCode, String header) {
        String s = socketId;
        if (!TaskSyncHelper.isSocketId(s)) throw new InvalidWireValueException("socket_id");
        OutboxStore store = OutboxStore.wrap(JsonParser.parseBounded(16384, body), "realtime_auth", "schema_version", "channel", "auth", "server_time");
        store.getLongOrThrow(1L, "schema_version", 1L);
        String time = store.getString("server_time");
        Checks.checkTimestamp(time, "realtime_auth.server_time");
        String p = store.getString("channel");
        if (!TaskSyncHelper.isPrivateTasksChannel(p)) throw new InvalidWireValueException("realtime_auth.channel");
        String authToken = store.getString("auth");
        RealtimeAuth auth = null;
        boolean valid = TaskSyncHelper.isSocketId(s) && TaskSyncHelper.isPrivateTasksChannel(p);
        if (valid) {
            // The auth token must contain a colon, and only the last one splits it: for a:b:c the
            // key part is a:b. That part must be a valid id and must validate as the hash key for
            // the whole token.
            int idx = authToken.lastIndexOf(':');
            if (idx >= 0) {
                String keyPart = authToken.substring(0, idx);
                if (TaskSyncHelper.isValidId(keyPart)
                        && TaskSyncHelper.isValidHashKey(authToken, keyPart)) {
                    auth = new RealtimeAuth(s, p, authToken, keyPart, time);
                }
            }
        }
        if (auth == null) throw new InvalidWireValueException("realtime_auth.auth");
        return auth;
    }
    /**
     * Treats socketId as a file path; BitmapFactory returns null when the file cannot be decoded.
     */
    @Override public Bitmap decodeBitmap(android.graphics.BitmapFactory.Options bo) {
        return android.graphics.BitmapFactory.decodeFile(socketId, bo);
    }
    @Override public CharSequence get() {
        return socketId;
    }
    /**
     * In mode 2, a failed task rethrows its exception wrapped in ExecutionException. Any other
     * mode returns a new Task, failed through Tasks.forException when the input failed, or
     * otherwise holding the pair of the result string and socketId.
     */
    @Override public Object then(com.google.android.gms.tasks.Task task0) throws java.util.concurrent.ExecutionException {
        switch (mode) {
        default: {
                    if (!task0.isSuccessful()) return com.google.android.gms.tasks.Tasks.forException(w5_2.v(task0));
                String id = ((String) task0.getResult());
                return com.google.android.gms.tasks.Tasks.forResult(new Pair<>(id, socketId));}
        case 2: {
                if (!task0.isSuccessful())
                    throw new java.util.concurrent.ExecutionException(task0.getException());
                String myFid = (String) task0.getResult();
                // The result must be non-empty and end with socketId. For example, with socketId
                // abc the result xyzabc returns abc, and an empty result throws.
                if (!TextUtils.isEmpty(myFid) && myFid.endsWith(socketId)) {
                    return socketId;
                }
                throw new java.util.concurrent.ExecutionException(
                        new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
            }
        }
    }
}
