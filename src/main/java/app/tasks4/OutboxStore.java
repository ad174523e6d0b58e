/*
 * Keeps a local outbox of task-sync mutations in SQLite. Each mutation is stored as a canonical
 * JSON body and is based on revisions taken from a shadow table. Mutations are gathered into
 * size-limited batches, marked sending, acked from server receipts, and pruned once the shadow
 * confirms them. One class plays several roles, chosen by constructor and kind: an SQL layer whose
 * store is the SQLiteDatabase and whose cache is the account checked for closure; an outbox view
 * whose store is that layer and whose cache maps row keys to decoded mutations; a strict reader of
 * one JSON object (kind 12); a pair of id-to-time TreeMaps (kind 0); and small transaction and
 * callback bodies. Settings and counters live in the meta table and go through getMeta and
 * setMeta. Transaction helpers check closure before beginning and again before committing, so work
 * on a closed account is rolled back.
 */
package app.tasks4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.dispatch3.SendCallback;
import app.dispatch3.ValueUtils;
import app.websocket.JsonScanner;
import app.websocket.KeyComparator;
import app.tasks2.OutboxMutationTask;
import app.tasks3.TargetWrapper;
import app.chatlock.RequestQueue;
import app.migration.ImportQuery;
import app.migration.TaskStore;
import app.autolink.ProApi;
import app.folders.ListBuilder;
import app.callback.AndroidUtils;
import app.services.MapsFeatureHub;
import compat.TaskFailure;
import app.status.AccountStatusMapper;
import util.StringFormatter;
import app.batch.BatchEnvelope;
import app.scope.ScopeChecker;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import strings.StringConcat;

/**
 * Which members make sense depends on how kind, cache and store were filled: run serves
 * runInTransaction, onSuccess, onFailure and dispatch relay results, onValue handles a receipt,
 * and raiseWire records the server wire version in meta.
 */
public final class OutboxStore implements ValueListener, Computation, ResultCallback2, TaskCallback, WireCounter {
    /**
     * Selects a branch in run, dispatch and onSuccess; the typed constructors set it to 0, 2, 5 or
     * 12, and the others take it from the caller.
     */
    public final int kind;
    /**
     * Untyped on purpose: the account for the SQL layer, the decoded-mutation HashMap for the
     * outbox view, the path prefix for the JSON reader, the "t" time map for kind 0, or a callback
     * context for relay kinds.
     */
    public final Object cache;
    /**
     * The SQLiteDatabase for the SQL layer, that SQL layer for the outbox view, the JSON object
     * for the reader, the "i" time map for kind 0, or the callback target for relay kinds.
     */
    public final Object store;

    public OutboxStore(int i, Object obj, Object obj2) {
        this.kind = i;
        this.cache = obj;
        this.store = obj2;
    }

    public static final MapsFeatureHub STATE_TYPE = new MapsFeatureHub(12);

    /**
     * Copies string-keyed entries whose value is a WireKey into result as longs. Non-map input
     * adds nothing. An entry that fails checkId or parseLong is skipped on its own without
     * affecting the rest, so {"a": "17", "b": "x"} yields only a→17.
     */
    public static void readLongMap(final Object obj, final TreeMap result) {
        if (obj instanceof Map) {
            for (final Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                if ((entry.getKey() instanceof String) && (entry.getValue() instanceof WireKey)) {
                    String str = (String) entry.getKey();
                    try {
                        Checks.checkId(str, "id");
                        result.put(str, Long.parseLong(((WireKey) entry.getValue()).value));
                    } catch (final RuntimeException unused) {
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of operation that carries str as its base revision, chosen by the kind
     * ordinal used in decodeMutation's switch. Create, block and patch kinds, and any other
     * ordinal not listed, throw operation_has_no_base, so callers must only rebase kinds that take
     * a base.
     */
    public static Operation rebaseOperation(final Operation operation, final String str) {
        switch (operation.kind.ordinal()) {
            case 1:
                final ListUpdateMutation listUpdateMutation = (ListUpdateMutation) operation;
                final String str2 = listUpdateMutation.listId;
                final String str3 = listUpdateMutation.title;
                return Operation.newTaskOperation(str2, listUpdateMutation.position, str, str3);
            case 2:
                // The members revision is left null here; rebaseForServer can put it back for
                // servers on wire 4.
                return new ListDeleteMutation(((ListDeleteMutation) operation).listId, str, null);
            case 4:
                final TaskUpdate taskUpdate = (TaskUpdate) operation;
                final String str4 = taskUpdate.taskId;
                final TaskContent taskContent = taskUpdate.content;
                final TaskUpdate taskUpdate2 = new TaskUpdate(str4, str, taskContent);
                // The rebuilt update still shares the original content object, so validate runs on
                // that content before the copy is returned.
                taskUpdate2.content.validate();
                return taskUpdate2;
            case 5:
                final TaskCompleteOperation taskCompleteOperation = (TaskCompleteOperation) operation;
                final String str5 = taskCompleteOperation.taskId;
                final String str6 = taskCompleteOperation.invitationId;
                final boolean z = taskCompleteOperation.completed;
                return new TaskCompleteOperation(str5, str, str6, z);
            case 6:
                return new TaskDeleteMutation(((TaskDeleteMutation) operation).taskId, str);
            case 7:
                final InvitationRequest invitationRequest = (InvitationRequest) operation;
                final String str7 = invitationRequest.taskId;
                final String str8 = invitationRequest.invitationId;
                final String str9 = invitationRequest.recipientId;
                return new InvitationRequest(str7, str, str8, str9);
            case 8:
                final ActionInfo actionInfo = (ActionInfo) operation;
                final String str10 = actionInfo.taskId;
                final String str11 = actionInfo.invitationId;
                final int i = actionInfo.decision;
                return new ActionInfo(str10, i, str, str11);
            case 9:
                final TaskMutation taskMutation = (TaskMutation) operation;
                final String str12 = taskMutation.taskId;
                final String str13 = taskMutation.invitationId;
                return new TaskMutation(str12, str, str13);
            default:
                throw new IllegalStateException("operation_has_no_base");
        }
    }

    /**
     * Writes the map as a JSON object of string keys and long values, in TreeMap key order, with a
     * comma before every entry but the first. For example a→5 and b→7 become {"a":5,"b":7}, and an
     * empty map becomes {}.
     */
    public static void writeLongMap(final StringBuilder sb, final TreeMap treeMap) {
        sb.append('{');
        boolean z = true;
        for (final Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            if (!z) {
                sb.append(',');
            }
            sb.append('\"');
            sb.append((String) entry.getKey());
            sb.append("\":");
            sb.append(((Long) entry.getValue()).longValue());
            z = false;
        }
        sb.append('}');
    }

    /**
     * Builds a kind-12 reader in which every named member is required and no optional member is
     * allowed, so any other key in obj is rejected.
     */
    public static OutboxStore wrap(final Object obj, final String str, final String... array) {
        return new OutboxStore(obj, str, Arrays.asList(array), Collections.EMPTY_LIST);
    }

    /**
     * Returns null for a null or empty list, so conflict_fields is stored as NULL; otherwise
     * returns the wire names joined by commas, such as "title,due".
     */
    public static String joinFieldNames(final List list) {
        if (list != null && !list.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (final TaskField field : (List<TaskField>) list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(field.wireName);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * True only for a TaskPatch whose set map holds exactly one entry, ANNOTATION mapped to null.
     * Any second field, or a non-null annotation, makes it false.
     */
    public static boolean isAnnotationOnlyPatch(final Operation operation) {
        if (!(operation instanceof TaskPatch)) {
            return false;
        }
        final Map fields = ((TaskPatch) operation).set;
        if (fields.size() == 1) {
            final TaskField annotation = TaskField.ANNOTATION;
            if (fields.containsKey(annotation) && fields.get(annotation) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the "list:" chain key that latestAckedRevision and shadowRevision split at the first
     * colon.
     */
    public static String listChain(final String s) {
        return StringConcat.concat("list:", s);
    }

    /**
     * Rebuilds the kind-0 time pair that saveTimes writes: the JSON member "i" fills store and "t"
     * fills cache. A null slot, empty text or a non-object document gives empty maps.
     */
    public static OutboxStore restoreTimes(final TextHolder slot, final long now) {
        String s;
        if (slot == null) {
            s = null;
        } else {
            s = slot.getText();
        }
        OutboxStore times = new OutboxStore();
        if (s != null && !s.isEmpty()) {
            try {
                final Object parsed = JsonParser.parseBounded(1048576, s);
                if (parsed instanceof Map) {
                    readLongMap(((Map) parsed).get("i"), (TreeMap) times.store);
                    readLongMap(((Map) parsed).get("t"), (TreeMap) times.cache);
                }
            } catch (final RuntimeException e) {
                // A parse or cast failure discards whatever was already read, so a half-filled
                // pair is never returned.
                times = new OutboxStore();
            }
        }
        // Pruning runs even when nothing was loaded, so the returned pair is already within the
        // store cutoff and the cache size cap.
        times.pruneTimes(now);
        return times;
    }

    /** Counts unacknowledged mutations: index 0 for user ones (plus deferred assignments), index 1 for migration ones. */
    public static int[] countPending(final OutboxStore outboxStore) {
        // Any origin other than "migration", including NULL, counts as user. For example, grouped
        // rows (user, 3) and (migration, 2) plus one assign_deferred key give [4, 2].
        final int[] counts = new int[2];
        final ArrayList rows = ((OutboxStore) outboxStore.store).query("SELECT origin,count(*) FROM outbox WHERE state<>? GROUP BY origin", "acked");
        for (final Object o : rows) {
            final Object[] row = (Object[]) o;
            final int index = "migration".equals(row[0]) ? 1 : 0;
            counts[index] = ((Long) row[1]).intValue() + counts[index];
        }
        counts[0] = outboxStore.metaWithPrefix("assign_deferred.").size() + counts[0];
        return counts;
    }

    /**
     * Forgets the changes cursor and all staged data, then increments resync_generation. A missing
     * or unparsable generation counts as 0, so it becomes 1.
     */
    public static void resetSync(final OutboxStore outboxStore) {
        outboxStore.setMeta("changes_cursor", null);
        final OutboxStore database = (OutboxStore) outboxStore.store;
        database.executeUpdate("DELETE FROM staged");
        database.executeUpdate("DELETE FROM staging");
        outboxStore.setLongMeta(outboxStore.getLongMeta(0L, "resync_generation") + 1L, "resync_generation");
    }

    /**
     * Throws ProtocolException code 11 when consent_withdrawn is "1", or when a non-null epoch
     * differs from the stored consent_epoch (a missing epoch reads as 0). A null epoch skips the
     * second check, which is how enqueue calls it.
     */
    public static void checkConsent(final OutboxStore outboxStore, final Long epoch) {
        if ("1".equals(outboxStore.getMeta("consent_withdrawn"))) {
            throw new ProtocolException(11, null);
        }
        if (epoch != null && epoch.longValue() != outboxStore.getLongMeta(0L, "consent_epoch")) {
            throw new ProtocolException(11, null);
        }
    }

    /**
     * An entry is ready only when it belongs to principal, is queued or in backoff, has reached
     * not_before, and is not excluded by checker. Server-based entries must also not be blocked;
     * local ones must be flagged or already have a base revision.
     */
    public static boolean isReady(final OutboxEntry entry, final String principal, final long now, final ScopeChecker checker) {
        final String state = entry.state;
        // Because && binds tighter than ||, the state test rejects any state that is neither
        // queued nor backoff.
        if (!entry.principal.equals(principal) || !"queued".equals(state) && !"backoff".equals(state) || entry.notBefore > now
                || (entry.fromServer ? checker.isBlocked(entry) : !entry.flagged && entry.baseRevision == null)) {
            return false;
        }
        return !checker.isExcluded(entry);
    }

    /** Collects as many sendable entries as fit into the count and byte limits of one batch. */
    public static TaskChangePage buildBatch(final OutboxStore outboxStore, final String origin, final ArrayList entries, final int maxCount, final int byteBudget) {
        // Migration batches use encoding version 2, which changes the per-item size below; the
        // byte limit never exceeds 524288 whatever the budget.
        final int version = "migration".equals(origin) ? 2 : 1;
        final int limit = Math.min(byteBudget, 524288);
        // The running total starts at the size of an empty envelope, so each item only adds its
        // own bytes plus one separator.
        int total = BatchEnvelope.measure(Collections.EMPTY_LIST);
        final ArrayList batch = new ArrayList();
        final ArrayList mutations = new ArrayList();
        boolean hasCreate = false;
        for (final Object o : entries) {
            final OutboxEntry entry = (OutboxEntry) o;
            // The count cap is checked before rebasing, so entries beyond it are neither rebased
            // nor passed to handleMissing.
            if (batch.size() >= maxCount) {
                break;
            }
            // A null here means a local row is locked or has no base yet, or a server-based row
            // has no acked revision to rebase onto. Only the server-based case is treated as a
            // missing target.
            final OutboxMutation mutation = outboxStore.rebaseRow(entry);
            if (mutation == null) {
                if (entry.fromServer) {
                    outboxStore.handleMissing(entry);
                }
                continue;
            }
            // The item's contribution is its body length minus the mutation prefix length minus
            // one; migration items add the migration prefix length minus one.
            int size = mutation.payload.length - ItemCodec.mutationPrefix.length - 1;
            if (version == 2) {
                size = size + ItemCodec.migrationPrefix.length - 1;
            }
            total = size + total + (!batch.isEmpty() ? 1 : 0);
            final boolean create = mutation.task.kind.isCreate();
            // Headroom is 1024 bytes until a create is in the batch or arriving, then 34000. With
            // the default budget of 65536, the batch stops once the total passes 64512, or 31536
            // when a create is involved.
            final int reserve = !hasCreate && !create ? 1024 : 34000;
            // The first entry is always accepted whatever its size, so one oversized mutation
            // still goes out alone. The loop stops at the first entry that does not fit rather
            // than looking for a smaller one later.
            if (!batch.isEmpty() && (total > limit - reserve || total > 524288)) {
                break;
            }
            batch.add(entry);
            mutations.add(mutation);
            // Once a create is in the batch, every later entry is measured against the larger
            // reserve.
            hasCreate |= create;
        }
        return new TaskChangePage(origin, batch, mutations);
    }

    /**
     * The update matches only a row still queued or in backoff, so a row already sending, acked or
     * deleted yields false and is left out of the batch. The rebased body replaces the stored one,
     * the row becomes sealed, attempts rises by one and old errors are cleared.
     */
    public static boolean markSending(final OutboxStore outboxStore, final OutboxEntry entry, final OutboxMutation mutation) {
        boolean updated;
        if (((OutboxStore) outboxStore.store)
                .executeUpdate("UPDATE outbox SET body=?,sealed=1,waits_members=0,state=?,sent=1,attempts=attempts+1,error=NULL,reason=NULL WHERE mutation_id=? AND state IN (?,?)",
                (byte[]) mutation.payload.clone(), "sending", entry.mutationId, "queued", "backoff") == 1) {
            updated = true;
        } else {
            updated = false;
        }
        if (updated && !entry.flagged) {
            ((HashMap) outboxStore.cache).put(cacheKey(entry.rowId, entry.mutationId, true, entry.principal), mutation);
        }
        return updated;
    }

    /**
     * Replaces the row with this seq by a freshly encoded mutation and resets its delivery
     * progress (sent, attempts, not_before, ack fields, members wait) while keeping it sealed. A
     * zero conflict code clears error and reason; a non-zero code stores tasks_conflict and the
     * code's change name.
     */
    public static void rewriteMutation(final OutboxStore outboxStore, final OutboxEntry entry, final String mutationId, final Operation operation, final String state, final int conflict, final List conflictFields, final int autoResolutions, final String baseSnapshot) {
        final String principal = entry.principal;
        final byte[] body = (byte[]) new OutboxMutation(principal, mutationId, operation).payload.clone();
        ((OutboxStore) outboxStore.store)
                .executeUpdate("UPDATE outbox SET mutation_id=?,kind=?,resource_id=?,body=?,sealed=1,resolved_base=NULL,state=?,sent=0,error=?,reason=?,attempts=0,not_before=0,acked_revision=NULL,acked_resource=NULL,auto_resolutions=?,auto_resolve=NULL,conflict_fields=?,base_snapshot=?,waits_members=0,acked_cycle=NULL WHERE seq=?",
                mutationId, operation.kind.wireName, operation.getTaskId(), body, state, conflict == 0 ? null : "tasks_conflict",
                conflict != 0 ? ProtocolStrings.changeName(conflict) : null, (long) autoResolutions,
                joinFieldNames(conflictFields), baseSnapshot, entry.rowId);
    }

    /** Queues an assignment and, unless it is a resend, updates the invite rate counters and drops stale ones. */
    public static void enqueueInvite(final OutboxStore outboxStore, final String principal, final String mutationId, final String taskId, final String listKey, final String invitationId, final String recipientId, final boolean resend, final long now, final String baseSnapshot) {
        // The assign_resend key for the task holds the mutation id of a pending resend. A new,
        // non-resend invitation removes that resend when it still exists unlocked and unacked, and
        // clears the marker when the row no longer exists; a locked or acked resend keeps its
        // marker.
        final String resendKey = "assign_resend." + taskId;
        if (!resend) {
            final String pending = outboxStore.getMeta(resendKey);
            if (pending != null) {
                final OutboxEntry entry = outboxStore.findMutation(pending);
                if (entry == null) {
                    outboxStore.setMeta(resendKey, null);
                } else if (!entry.locked && !"acked".equals(entry.state)) {
                    // deleteMutation also lets the next unacked row of that chain pick up a
                    // resolved base.
                    outboxStore.deleteMutation(entry);
                    outboxStore.setMeta(resendKey, null);
                }
            }
        }
        // A deferred assignment for the task is dropped, because the invitation is being queued
        // now.
        outboxStore.setMeta("assign_deferred." + taskId, null);
        // The request is always built with a base (b=true) on the task chain, queued rather than
        // held, with user origin.
        outboxStore.insertMutation(principal, mutationId, taskChain(taskId), listKey, null, true, null, base -> new InvitationRequest(taskId, base, invitationId, recipientId), false, "user", baseSnapshot);
        // A resend records itself as the task's resend and does not count toward the invite rate
        // limits.
        if (resend) {
            outboxStore.setMeta(resendKey, mutationId);
            return;
        }
        // Three counters are incremented, which limitFor reads back: invites to this recipient
        // today, all invites today, and invites in the current minute (now / 60000, rounded down).
        final String[] counters = new String[3];
        final String day = TaskSyncHelper.formatDay(now);
        counters[0] = ValueUtils.concatFour("invite_day.", day, ".", recipientId);
        counters[1] = StringConcat.concat("invite_day.", day);
        counters[2] = StringConcat.prefixed(Math.floorDiv(now, 60000L), "invite_minute.");
        for (int i = 0; i < 3; i++) {
            final String key = counters[i];
            outboxStore.setLongMeta(outboxStore.getLongMeta(0L, key) + 1L, key);
        }
        final String[] prefixes = {"invite_day.", "invite_minute."};
        for (int i = 0; i < 2; i++) {
            final ArrayList rows = outboxStore.metaWithPrefix(prefixes[i]);
            rowLoop:
            for (final Object o : rows) {
                final String[] row = (String[]) o;
                final String key = row[0];
                if (key.startsWith("invite_day.")) {
                    // Skips the 11-character "invite_day." prefix; a per-recipient key keeps only
                    // the part before its dot as the date.
                    String date = key.substring(11);
                    final int dot = date.indexOf('.');
                    if (dot >= 0) {
                        date = date.substring(0, dot);
                    }
                    // Keys whose date part is not exactly eight digits are left alone rather than
                    // deleted.
                    if (date.length() != 8) {
                        continue;
                    }
                    for (int j = 0; j < 8; j++) {
                        if (date.charAt(j) < '0' || date.charAt(j) > '9') {
                            continue rowLoop;
                        }
                    }
                    // Eight-digit dates compare as strings in numeric order, so keys dated on or
                    // after the day before now are kept and only older ones are removed.
                    if (date.compareTo(TaskSyncHelper.formatDay(now - 86400000L)) >= 0) {
                        continue;
                    }
                } else {
                    if (!key.startsWith("invite_minute.")) {
                        continue;
                    }
                    long minute;
                    try {
                        // Reads the minute number after the 14-character "invite_minute." prefix;
                        // keys that do not parse are kept.
                        minute = Long.parseLong(key.substring(14));
                    } catch (final NumberFormatException e) {
                        continue;
                    }
                    // Minute keys are kept for 2880 minutes, two days. For example, at minute
                    // 10000 any key below 7120 is deleted.
                    if (minute >= Math.floorDiv(now, 60000L) - 2880L) {
                        continue;
                    }
                }
                // Deletes the stale counter key, leaving the meta rows of other prefixes
                // untouched.
                outboxStore.setMeta(row[0], null);
            }
        }
    }

    /**
     * Parses every assign_deferred.<taskId> meta value of the form {"to": recipient, "after":
     * seconds, "replaces": optional id} into a DeferredAssign, converting seconds to milliseconds
     * (after 60 gives 60000). Invalid rows are skipped but stay in meta, so countPending still
     * counts them.
     */
    public static ArrayList deferredAssigns(final OutboxStore outboxStore) {
        final ArrayList list = new ArrayList();
        for (final Object o : outboxStore.metaWithPrefix("assign_deferred.")) {
            final String[] row = (String[]) o;
            // 16 is the length of "assign_deferred.", so the rest of the key is the task id.
            final String taskId = row[0].substring(16);
            final String json = row[1];
            DeferredAssign deferred = null;
            try {
                Checks.checkId(taskId, "task_id");
                final Object parsed = JsonParser.parseBounded(256, json);
                if (parsed instanceof Map) {
                    final Object to = ((Map) parsed).get("to");
                    final Object after = ((Map) parsed).get("after");
                    final Object replaces = ((Map) parsed).get("replaces");
                    if (to instanceof String && after instanceof WireKey && (replaces == null || replaces instanceof String)) {
                        final String recipient = (String) to;
                        Checks.requireValid(recipient, "to");
                        final long afterMillis = Long.parseLong(((WireKey) after).value) * 1000L;
                        String replacedId;
                        if (replaces == null) {
                            replacedId = null;
                        } else {
                            replacedId = (String) replaces;
                            Checks.checkId(replacedId, "replaces");
                        }
                        deferred = new DeferredAssign(afterMillis, taskId, recipient, replacedId);
                    }
                }
            } catch (final RuntimeException e) {
            }
            if (deferred != null) {
                list.add(deferred);
            }
        }
        return list;
    }

    /**
     * True when the entry is an invitation request whose mutation id is the resend recorded for
     * its task by enqueueInvite.
     */
    public static boolean isPendingResend(final OutboxStore outboxStore, final OutboxEntry entry) {
        final Operation operation = entry.operation;
        return operation instanceof InvitationRequest && entry.mutationId.equals(outboxStore.getMeta("assign_resend." + ((InvitationRequest) operation).taskId));
    }

    /**
     * True only for an invitation response whose auto_accept meta record for the invitation has
     * text equal to the entry's mutation id. A missing or unparsable record gives false.
     */
    public static boolean isAutoAccept(final OutboxStore outboxStore, final OutboxEntry entry) {
        final Operation operation = entry.operation;
        if (operation instanceof ActionInfo) {
            final JsonScanner record = JsonScanner.parseSuffixed(outboxStore.getMeta("auto_accept." + ((ActionInfo) operation).invitationId));
            if (record != null && record.text.equals(entry.mutationId)) {
                return true;
            }
        }
        return false;
    }

    /** Fails later pending entries that depend on the dropped entry's chain or list. */
    public static void dropDependents(final OutboxStore outboxStore, final OutboxEntry dropped) {
        // Walks every row in seq order. The entry's invitationId serves as its chain key, and rows
        // are related when either side's chain equals the other's chain, list key or source list
        // key.
        for (final Object o : outboxStore.loadAll()) {
            final OutboxEntry other = (OutboxEntry) o;
            final boolean locked = other.locked;
            final Operation operation = other.operation;
            final String chain = other.invitationId;
            final long seq = other.rowId;
            final String state = other.state;
            if (!locked) {
                final long droppedSeq = dropped.rowId;
                final String droppedChain = dropped.invitationId;
                // Only rows queued after the dropped one are affected, and nothing happens when
                // the dropped row is already acked.
                if (droppedSeq < seq && !"acked".equals(dropped.state) && (droppedChain.equals(chain) || droppedChain.equals(other.listKey) || droppedChain.equals(other.sourceListKey)
                        || chain.equals(dropped.listKey) || chain.equals(dropped.sourceListKey))) {
                    if (!"queued".equals(state) && !"backoff".equals(state) && !"held".equals(state)) {
                        continue;
                    }
                    // An invitation queued behind a dropped task create in the same chain is
                    // deleted outright, with its resend marker cleared and no notice. This raw
                    // delete does not promote a base for the chain.
                    if (dropped.operation.kind == OperationKind.TASK_CREATE && chain.equals(droppedChain) && operation instanceof InvitationRequest) {
                        ((OutboxStore) outboxStore.store).executeUpdate("DELETE FROM outbox WHERE seq=?", seq);
                        outboxStore.setMeta("assign_resend." + ((InvitationRequest) operation).taskId, null);
                        continue;
                    }
                    // Other dependents move to state conflict with error dependency_dropped and
                    // not_before 0, and a notice is recorded for their task.
                    outboxStore.markFailed(0L, other.mutationId, "conflict", "dependency_dropped");
                    outboxStore.insertNotice("dependency_dropped", other.taskId);
                }
            }
        }
    }

    /**
     * Writes the pair back in the format restoreTimes reads; when both maps are empty the slot is
     * set to null instead of {"i":{},"t":{}}. The capacity of 52 characters per entry plus 64 is
     * only a sizing hint for the builder.
     */
    public static void saveTimes(final TextHolder slot, final OutboxStore times) {
        final TreeMap ids = (TreeMap) times.store;
        if (slot != null) {
            final TreeMap tasks = (TreeMap) times.cache;
            String json;
            if (ids.isEmpty() && tasks.isEmpty()) {
                json = null;
            } else {
                final int size = ids.size();
                final int capacity = (tasks.size() + size) * 52 + 64;
                final StringBuilder sb = new StringBuilder(capacity);
                sb.append("{\"i\":");
                writeLongMap(sb, ids);
                sb.append(",\"t\":");
                writeLongMap(sb, tasks);
                json = sb.append('}').toString();
            }
            slot.setText(json);
        }
    }

    /**
     * A stored budget is used only when it lies in 1024..524288; a missing, unparsable or
     * out-of-range value gives 65536.
     */
    public static int batchByteBudget(final OutboxStore outboxStore) {
        final long budget = outboxStore.getLongMeta(65536L, "batch_byte_budget");
        if (budget >= 1024L && budget <= 524288L) {
            return (int) budget;
        }
        return 65536;
    }

    /**
     * Blocks batch sending until now + 900000 and resets both streak counters, so counting starts
     * again afterwards.
     */
    public static void markBatchUnavailable(final OutboxStore outboxStore, final long now) {
        outboxStore.setLongMeta(now + 900000L, "batch_unavailable_until");
        outboxStore.setMeta("batch_503_streak", null);
        outboxStore.setMeta("batch_success_streak", null);
    }

    /**
     * The receipt of one sent mutation (onValue's step, MenuItemHolder kind 0): the row still
     * sending becomes acked with the receipt's resource id and revision (a ResponseParser receipt
     * holds them in store and cache) and the current sync cycle, which pruneAcked later checks
     * against the shadow. True when the row was acked.
     */
    public static Boolean ackMutation(final OutboxStore outboxStore, final String mutationId, final OutboxStore receipt) {
        // A second receipt for the same id finds the row already acked, matches nothing and yields
        // false. A missing sync_cycle is stored as cycle 0.
        return ((OutboxStore) outboxStore.store).executeUpdate("UPDATE outbox SET state=?,acked_revision=?,acked_resource=?,acked_cycle=?,error=NULL,reason=NULL WHERE mutation_id=? AND state=?",
                "acked", (String) receipt.cache, (String) receipt.store, outboxStore.getLongMeta(0L, "sync_cycle"), mutationId, "sending") == 1;
    }

    public static com.google.android.gms.common.api.internal.s_2 loadStaging(final OutboxStore outboxStore) {
        // Only the first staging row is read; no row means there is no staged sync to resume and
        // null is returned.
        final ArrayList rows = ((OutboxStore) outboxStore.store).query("SELECT phase,cursor,changes_cursor,page_limit FROM staging");
        if (rows.isEmpty()) {
            return null;
        }
        final Object[] row = (Object[]) rows.get(0);
        final boolean catchup = "catchup".equals(row[0]);
        final String cursor = (String) row[1];
        final String changesCursor = (String) row[2];
        // page_limit must be a non-null integer column, since it is cast to Long.
        final int pageLimit = ((Long) row[3]).intValue();
        final com.google.android.gms.common.api.internal.s_2 staging = new com.google.android.gms.common.api.internal.s_2();
        staging.a = catchup;
        staging.c = cursor;
        staging.d = changesCursor;
        staging.b = pageLimit;
        return staging;
    }

    /**
     * An action of 1 upserts the item into table; any other action deletes the row. When
     * authoritative, losing the viewer role on a shadow task, or deleting it, goes through
     * removeTask, so its invitations and outbox chain go too.
     */
    public static void applyChange(final OutboxStore outboxStore, final String table, final ChangeRecord change, final boolean authoritative) {
        final OutboxStore database = (OutboxStore) outboxStore.store;
        final int kindCode = change.kind;
        final SyncItem item = change.item;
        final String id = change.id;
        final String kindName = ProtocolStrings.listKindName(kindCode);
        if (change.action == 1) {
            // If the shadow task had viewer role 2 and the new assignment has another role, the
            // old task and its outbox rows are removed before the new item is saved.
            if (authoritative && item instanceof Assignment) {
                final String itemId = item.id;
                if (outboxStore.hasShadowTask(itemId) && ((Assignment) item).viewerRole != 2) {
                    outboxStore.removeTask(itemId);
                }
            }
            outboxStore.saveShadow(table, item);
            return;
        }
        // The shadow table is checked whatever table is being changed, and this path returns
        // before the generic delete.
        if (authoritative && "task".equals(kindName) && outboxStore.hasShadowTask(id)) {
            outboxStore.removeTask(id);
            return;
        }
        database.executeUpdate(StringFormatter.concat("DELETE FROM ", table, " WHERE kind=? AND id=?"), kindName, id);
        if (authoritative && ("task".equals(kindName) || "list".equals(kindName))) {
            // Deleting an authoritative task or list also removes acked outbox rows of that chain,
            // since their effect no longer exists.
            database.executeUpdate("DELETE FROM outbox WHERE chain=? AND state=?", StringFormatter.join(kindName, ":", id), "acked");
        }
    }

    /** Fails pending entries that have no base and no earlier unacknowledged entry in their chain. */
    public static void dropOrphans(final OutboxStore outboxStore) {
        final ArrayList entries = outboxStore.loadAll();
        // Holds chains that already have an unacked row earlier in seq order; such a row can still
        // hand a base to later rows through promoteNextBase.
        final HashSet seen = new HashSet();
        for (final Object o : entries) {
            final OutboxEntry entry = (OutboxEntry) o;
            final String state = entry.state;
            final String chain = entry.invitationId;
            if (!entry.flagged && entry.baseRevision == null && !entry.fromServer && ("queued".equals(state) || "backoff".equals(state) || "held".equals(state))
                    && !seen.contains(chain)) {
                // A row failed here still counts as unacknowledged below, so later rows of the
                // same chain are not failed by this pass.
                outboxStore.markFailed(0L, entry.mutationId, "conflict", "dependency_dropped");
                outboxStore.insertNotice("dependency_dropped", entry.taskId);
            }
            if (!"acked".equals(state)) {
                seen.add(chain);
            }
        }
    }

    /**
     * Builds the decode-cache key as seq:mutationId:sealed:principal; for example 7, "m1", true,
     * "p" gives "7:m1:1:p". Any change to one of these parts gives a new key, so a stale decoded
     * body is not reused.
     */
    public static String cacheKey(final long seq, final String mutationId, final boolean sealed, final String principal) {
        return seq + ":" + mutationId + ":" + (sealed ? 1 : 0) + ":" + principal;
    }

    /**
     * Reads the key from a row in the column order of the SELECTs in findMutation and loadAll: seq
     * at 0, mutation_id at 1, principal at 2, sealed at 7.
     */
    public static String keyOf(final Object[] row) {
        return cacheKey((Long) row[0], (String) row[1], ((Long) row[7]).longValue() != 0L, (String) row[2]);
    }

    public static String taskChain(final String s) {
        return StringConcat.concat("task:", s);
    }

    /**
     * Binds each argument at its 1-based position: null as NULL, String as text, Long or Integer
     * as a long, and byte[] as a blob. Any other type throws bind_type. The caller must close the
     * statement.
     */
    public SQLiteStatement compileBound(final String str, final Object[] array) {
        final SQLiteStatement compileStatement = ((SQLiteDatabase) this.store).compileStatement(str);
        for (int i = 0; i < array.length; ++i) {
            final Object obj = array[i];
            if (obj == null) {
                compileStatement.bindNull(i + 1);
            } else if (obj instanceof String) {
                compileStatement.bindString(i + 1, (String) obj);
            } else if (!(obj instanceof Long) && !(obj instanceof Integer)) {
                if (!(obj instanceof byte[])) {
                    throw new IllegalArgumentException("bind_type");
                }
                compileStatement.bindBlob(i + 1, (byte[]) obj);
            } else {
                compileStatement.bindLong(i + 1, ((Number) obj).longValue());
            }
        }
        return compileStatement;
    }

    /**
     * Commits only when the computation returns and the account is still open. An exception, or
     * closure seen after run, leaves setTransactionSuccessful uncalled, so endTransaction rolls
     * back.
     */
    public Object runInTransaction(final Computation computation) {
        checkNotCancelled();
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.store;
        sqLiteDatabase.beginTransaction();
        try {
            final Object run = computation.run();
            checkNotCancelled();
            sqLiteDatabase.setTransactionSuccessful();
            return run;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed; callers compare it with 1 to detect whether a
     * conditional state change took place.
     */
    public int executeUpdate(final String str, final Object... array) {
        checkNotCancelled();
        final SQLiteStatement compileBound = compileBound(str, array);
        try {
            return compileBound.executeUpdateDelete();
        } finally {
            compileBound.close();
        }
    }

    public void deleteMetaPrefix(final String str) {
        ((OutboxStore) this.store).executeUpdate("DELETE FROM meta WHERE substr(key,1," + str.length() + ")=?", str);
    }

    /**
     * Runs setMeta in a transaction of its own; the closure check before commit can roll it back.
     */
    public void setMetaInTransaction(final String str, final String str2) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        outboxStore.checkNotCancelled();
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) outboxStore.store;
        sqLiteDatabase.beginTransaction();
        try {
            setMeta(str, str2);
            outboxStore.checkNotCancelled();
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * The consent check runs inside the same transaction as the insert, so a mutation is stored
     * only while consent holds. The arguments are passed to insertMutation in its order, with user
     * origin.
     */
    public OutboxEntry enqueue(final String str, final String str2, final String s, final String s2, final String s3, final boolean b, final String s4, final TaskFactory taskFactory, final boolean b2, final String s5) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        outboxStore.checkNotCancelled();
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) outboxStore.store;
        sqLiteDatabase.beginTransaction();
        try {
            checkConsent(this, null);
            final OutboxEntry mutation = insertMutation(str, str2, s, s2, s3, b, s4, taskFactory, b2, "user", s5);
            outboxStore.checkNotCancelled();
            sqLiteDatabase.setTransactionSuccessful();
            return mutation;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Looks up the row by mutation id and reuses a cached decoded mutation when its key matches.
     * Otherwise it reads and decodes the body and caches it. Null means no such row; a missing or
     * malformed body throws from decodeMutation.
     */
    public OutboxEntry findMutation(final String s) {
        final HashMap hashMap = (HashMap) this.cache;
        final OutboxStore outboxStore = (OutboxStore) this.store;
        final ArrayList query = outboxStore.query("SELECT seq,mutation_id,principal,kind,resource_id,chain,list_key,sealed,resolved_base,state,sent,error,reason,attempts,not_before,acked_revision,source_list_key,acked_resource,origin,auto_requeues,auto_resolutions,auto_resolve,conflict_fields,base_snapshot,waits_members,acked_cycle FROM outbox WHERE mutation_id=?", s);
        if (query.isEmpty()) {
            return null;
        }
        final Object[] array = (Object[]) query.get(0);
        final String key = keyOf(array);
        OutboxMutation decodeMutation;
        if ((decodeMutation = (OutboxMutation) hashMap.get(key)) == null) {
            final ArrayList query2 = outboxStore.query("SELECT body FROM outbox WHERE mutation_id=?", s);
            byte[] array2;
            if (!query2.isEmpty()) {
                array2 = (byte[]) ((Object[]) query2.get(0))[0];
            } else {
                array2 = null;
            }
            decodeMutation = decodeMutation((String) array[2], array2);
            hashMap.put(key, decodeMutation);
        }
        return new OutboxEntry(array, decodeMutation);
    }

    /**
     * Like executeUpdate, but for statements whose row count is not needed, such as inserts.
     */
    public void execSql(final String str, final Object... array) {
        checkNotCancelled();
        final SQLiteStatement compileBound = compileBound(str, array);
        try {
            compileBound.execute();
        } finally {
            compileBound.close();
        }
    }

    /**
     * Runs an OutboxMutationTask in a transaction on the SQL layer, passing the arguments to it in
     * a different order.
     */
    public void executeMutation(final String s, final int n, final SyncFailure syncFailure, final long n2, final boolean b) {
        ((Boolean) ((OutboxStore) this.store).runInTransaction(new OutboxMutationTask(this, s, syncFailure, n, n2, b))).getClass();
    }

    /** Stores a new mutation, choosing its base revision and whether it can be sealed right away. */
    public OutboxEntry insertMutation(final String s, final String s2, final String s3, final String s4, final String s5, final boolean b, final String s6, final TaskFactory taskFactory, final boolean b2, final String s7, final String s8) {
        // The arguments are principal, mutation id, chain, list key, source list key, whether a
        // base is needed, fallback base, operation factory, held flag, origin and base snapshot. A
        // row that needs no base is built with a null base and stored sealed.
        final OutboxStore outboxStore = (OutboxStore) this.store;
        boolean sealed = true;
        Operation operation;
        boolean waitsMembers;
        if (!b) {
            operation = taskFactory.createOperation(null);
            waitsMembers = false;
        } else {
            // The operation built with base "1" is used only to learn the kind.
            final OperationKind kind = taskFactory.createOperation("1").kind;
            // A list delete, or a list update before wire 4, waits when any row touches this chain
            // as chain, list key or source list key. Its base is the latest acked revision, else
            // the fallback, else "1", and it stays unsealed and waiting for members.
            if ((kind == OperationKind.LIST_DELETE || kind == OperationKind.LIST_UPDATE && !usesWireV4())
                    && !outboxStore.query("SELECT 1 FROM outbox WHERE chain=? OR list_key=? OR source_list_key=? LIMIT 1", s3, s3, s3).isEmpty()) {
                String base = "1";
                final String latestAckedRevision = latestAckedRevision(s3);
                if (latestAckedRevision != null) {
                    base = latestAckedRevision;
                } else if (s6 != null) {
                    base = s6;
                }
                operation = taskFactory.createOperation(base);
                waitsMembers = true;
                sealed = false;
            } else if (!outboxStore.query("SELECT 1 FROM outbox WHERE chain=? AND state<>? LIMIT 1", s3, "acked").isEmpty()) {
                String base = latestAckedRevision(s3);
                if (base == null) {
                    if (s6 != null) {
                        base = s6;
                    } else {
                        base = "1";
                    }
                }
                operation = taskFactory.createOperation(base);
                sealed = false;
                waitsMembers = false;
            } else {
                // With nothing pending, the base must come from an acked revision or the fallback,
                // otherwise ProtocolException code 3 is thrown. The row is sealed right away, with
                // a members revision added for list deletes on wire 4.
                String base = latestAckedRevision(s3);
                if (base == null) {
                    base = s6;
                }
                if (base == null) {
                    throw new ProtocolException(3, null);
                }
                operation = rebaseForServer(taskFactory.createOperation(base));
                waitsMembers = false;
            }
        }
        final byte[] body = (byte[]) new OutboxMutation(s, s2, operation).payload.clone();
        final String wireName = operation.kind.wireName;
        final String resourceId = operation.getTaskId();
        // The source list key is stored only when it differs from the list key; "list:a" and
        // "list:a" give NULL.
        final String sourceListKey = s5 != null && !s5.equals(s4) ? s5 : null;
        outboxStore.execSql("INSERT INTO outbox(mutation_id,principal,kind,resource_id,chain,list_key,source_list_key,body,sealed,state,origin,base_snapshot,waits_members,auto_resolutions) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                s2, s, wireName, resourceId, s3, s4, sourceListKey, body, sealed ? 1L : 0L, b2 ? "held" : "queued", s7, s8,
                waitsMembers ? 1L : 0L, 0L);
        // Reads the row back so the caller gets its seq and state, and the new body is decoded and
        // cached.
        return findMutation(s2);
    }

    /**
     * The member must be a wire number within n..n2, checked by requireRange. A missing or
     * non-numeric member throws with the qualified name, such as "operation.sort_order".
     */
    public long getLongOrThrow(final long n, final String str, final long n2) {
        final Object value = ((Map) this.store).get(str);
        if (value instanceof WireKey) {
            return Checks.requireRange(((WireKey) value).value, qualify(str), n, n2);
        }
        throw new InvalidWireValueException(qualify(str));
    }

    /**
     * True only when the shadow task exists as an Assignment with viewer role 2.
     */
    public boolean hasShadowTask(final String s) {
        final SyncItem item = loadItem("shadow", "task", s);
        return item instanceof Assignment && ((Assignment) item).viewerRole == 2;
    }

    /**
     * JSON null is kept as NULL_SENTINEL, so this tells an explicit null apart from an absent key,
     * for which get returns null.
     */
    public boolean isNullSentinel(final String str) {
        return ((Map) this.store).get(str) == JsonParser.NULL_SENTINEL;
    }

    /**
     * Starts from the shadow revision for "list:" and "task:" chains (null for other prefixes),
     * then takes the numerically largest acked_revision of acked rows in the chain. For example,
     * shadow "5" with acked "7" and "3" gives "7". Non-numeric revisions throw
     * NumberFormatException.
     */
    public String latestAckedRevision(final String s) {
        final String s2 = s.split(":", 2)[0];
        String s3 = null;
        String s4;
        if ("list".equals(s2) || "task".equals(s2)) {
            final SyncItem item = loadItem("shadow", s2, s.split(":", 2)[1]);
            if (item instanceof ListShadow) {
                s4 = ((ListShadow) item).revision;
            }
            else {
                s4 = s3;
                if (item instanceof Assignment) {
                    s4 = ((Assignment) item).revision;
                }
            }
        }
        else {
            s4 = null;
        }
        final Iterator iterator = ((OutboxStore) this.store).query("SELECT acked_revision FROM outbox WHERE chain=? AND state=? AND acked_revision IS NOT NULL", s, "acked").iterator();
        while (iterator.hasNext()) {
            s3 = (String)((Object[])iterator.next())[0];
            // A row revision replaces the current one only when it is higher, or when there is no
            // current one yet.
            if (s4 != null && Long.parseLong(s3) <= Long.parseLong(s4)) {
                continue;
            }
            s4 = s3;
        }
        return s4;
    }

    /**
     * True when any invitation-response mutation in the task's chain has decision 3; each row is
     * decoded through findMutation.
     */
    public boolean hasInvitationResponse(final String s) {
        final Iterator iterator = ((OutboxStore) this.store).query("SELECT mutation_id FROM outbox WHERE chain=? AND kind=?", taskChain(s), OperationKind.INVITATION_RESPOND.wireName).iterator();
        while (iterator.hasNext()) {
            if (((ActionInfo) this.findMutation((String)((Object[])iterator.next())[0]).operation).decision == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every row in seq order. The decode cache ends up holding exactly the keys of current
     * rows, so keys of deleted or rewritten rows are dropped.
     */
    public ArrayList loadAll() {
        final HashMap hashMap = (HashMap) this.cache;
        final OutboxStore outboxStore = (OutboxStore) this.store;
        final ArrayList query = outboxStore.query("SELECT seq,mutation_id,principal,kind,resource_id,chain,list_key,sealed,resolved_base,state,sent,error,reason,attempts,not_before,acked_revision,source_list_key,acked_resource,origin,auto_requeues,auto_resolutions,auto_resolve,conflict_fields,base_snapshot,waits_members,acked_cycle FROM outbox ORDER BY seq");
        final HashMap hashMap2 = new HashMap(query.size() * 2 + 1);
        final ArrayList list = new ArrayList();
        for (final Object row : query) {
            final Object[] array = (Object[]) row;
            final String key = keyOf(array);
            final OutboxMutation outboxMutation = (OutboxMutation) hashMap.get(key);
            if (outboxMutation == null) {
                list.add(array);
            } else {
                hashMap2.put(key, outboxMutation);
            }
        }
        // A decode failure throws before the cache is cleared, so the old cache survives a failed
        // load.
        if (!list.isEmpty()) {
            final HashMap hashMap3 = new HashMap();
            // Few missing bodies are fetched one by one, many in a single scan.
            if (list.size() <= 32) {
                for (final Object row : list) {
                    final Object[] array2 = (Object[]) row;
                    final ArrayList query2 = outboxStore.query("SELECT body FROM outbox WHERE mutation_id=?", new String[] { (String)array2[1] });
                    if (query2.isEmpty()) {
                        continue;
                    }
                    hashMap3.put((String)array2[1], (byte[])((Object[])query2.get(0))[0]);
                }
            }
            else {
                for (final Object row : outboxStore.query("SELECT mutation_id,body FROM outbox ORDER BY seq")) {
                    final Object[] array3 = (Object[]) row;
                    hashMap3.put((String)array3[0], (byte[])array3[1]);
                }
            }
            for (final Object row : list) {
                final Object[] array4 = (Object[]) row;
                // A row whose body was not found gets null here, which decodeMutation rejects as
                // outbox_integrity.
                hashMap2.put(keyOf(array4), decodeMutation((String)array4[2], (byte[])hashMap3.get((String) array4[1])));
            }
        }
        hashMap.clear();
        hashMap.putAll(hashMap2);
        final ArrayList list2 = new ArrayList(query.size());
        final Iterator iterator3 = query.iterator();
        while (iterator3.hasNext()) {
            final Object[] array5 = (Object[])iterator3.next();
            list2.add(new OutboxEntry(array5, (OutboxMutation)hashMap2.get(keyOf(array5))));
        }
        return list2;
    }

    /**
     * Returns n for a missing key or a value that is not a long, such as "abc".
     */
    public long getLongMeta(final long n, final String str) {
        final String meta = getMeta(str);
        if (meta == null) {
            return n;
        }
        try {
            return Long.parseLong(meta);
        }
        catch (final NumberFormatException ex) {
            return n;
        }
    }

    /**
     * Only a list delete on wire 4 changes: it gets the shadow list's members revision. Without
     * one, or in any other case, the operation is returned unchanged.
     */
    public Operation rebaseForServer(final Operation operation) {
        if (!(operation instanceof ListDeleteMutation) || !usesWireV4()) {
            return operation;
        }
        final ListDeleteMutation listDeleteMutation = (ListDeleteMutation)operation;
        final String listId = listDeleteMutation.listId;
        final SyncItem item = loadItem("shadow", "list", listId);
        String membersRevision;
        if (item instanceof ListShadow) {
            membersRevision = ((ListShadow)item).membersRevision;
        }
        else {
            membersRevision = null;
        }
        if (membersRevision == null) {
            return operation;
        }
        return new ListDeleteMutation(listId, listDeleteMutation.baseRevision, membersRevision);
    }

    /**
     * Null for an absent key, and also for a row whose value is NULL.
     */
    public String getMeta(final String str) {
        final ArrayList query = ((OutboxStore) this.store).query("SELECT value FROM meta WHERE key=?", str);
        if (query.isEmpty()) {
            return null;
        }
        return (String)((Object[])query.get(0))[0];
    }

    /**
     * Each result is a two-element String array {key, value}, sorted by key; the prefix matches as
     * in deleteMetaPrefix.
     */
    public ArrayList metaWithPrefix(final String str) {
        final ArrayList list = new ArrayList();
        for (final Object row : ((OutboxStore) this.store).query("SELECT key,value FROM meta WHERE substr(key,1," + str.length() + ")=? ORDER BY key", str)) {
            final Object[] array = (Object[]) row;
            list.add(new String[] { (String)array[0], (String)array[1] });
        }
        return list;
    }

    /**
     * Joins the reader's path and member name, so path "mutation" and name "operation" give
     * "mutation.operation".
     */
    public String qualify(final String s) {
        final StringBuilder sb = new StringBuilder();
        return StringFormatter.join((String) this.cache, ".", s);
    }

    @Override
    public void raiseWire(final Integer wire, final boolean seenV4Data) {
        final String stored = getMeta("server_wire");
        final int current = stored == null ? 0 : Integer.parseInt(stored);
        final int seen = Math.max(wire == null ? 0 : wire, seenV4Data ? 4 : 0);
        if (seen > current) {
            setMeta("server_wire", String.valueOf(seen));
        }
    }

    /**
     * Runs a ListBuilder body with these arguments in a transaction on the SQL layer.
     */
    public void bumpCounter(final Integer n, final boolean b) {
        ((OutboxStore) this.store).runInTransaction(new ListBuilder(this, b, n));
    }

    @Override
    public void onValue(final Object o) {
        final KeyedValue keyedValue = (KeyedValue)o;
        final OutboxSync outboxSync = (OutboxSync) this.cache;
        final OutboxStore syncStore = outboxSync.store;
        syncStore.bumpCounter((Integer) keyedValue.value, false);
        final OutboxMutation outboxMutation = (OutboxMutation) this.store;
        final String mutationId = outboxMutation.mutationId;
        final OutboxStore owner = keyedValue.owner;
        if ((Boolean)((OutboxStore) syncStore.store).runInTransaction(new MenuItemHolder(syncStore, mutationId, owner, 0))
                && outboxMutation.task.kind.isCreate()) {
            outboxSync.runOrDefer();
        }
        outboxSync.needsFullSync = true;
    }

    /**
     * Records a user-facing notice of kind str about resource str2.
     */
    public void insertNotice(final String str, final String str2) {
        ((OutboxStore) this.store).execSql("INSERT INTO notices(kind,resource_id) VALUES(?,?)", str, str2);
    }

    /**
     * Explicit JSON null gives null, but an absent member still throws through getString, so
     * optional fields must be present.
     */
    public String optString(final String str) {
        if (isNullSentinel(str)) {
            return null;
        }
        return getString(str);
    }

    /**
     * Kind 8 fails its RequestQueue and every other kind calls its TaskCallback; both convert the
     * failure with TargetWrapper first.
     */
    public void dispatch(final TaskFailure taskFailure) {
        switch (this.kind) {
            default: {
                final TaskCallback taskCallback = (TaskCallback) this.store;
                final TargetWrapper targetWrapper = (TargetWrapper) this.cache;
                final Serializable payload = taskFailure.extra;
                taskCallback.onFailure(TargetWrapper.toSyncFailure(targetWrapper, taskFailure));
                return;
            }
            case 8: {
                final RequestQueue requestQueue = (RequestQueue) this.store;
                final TargetWrapper targetWrapper = (TargetWrapper) this.cache;
                final Serializable payload = taskFailure.extra;
                requestQueue.fail(TargetWrapper.toSyncFailure(targetWrapper, taskFailure));
                return;
            }
        }
    }

    /**
     * Checks the counters written by enqueueInvite, plus the count n passed in, in a fixed order:
     * 5 or more to this recipient today, 10 or more this minute, 95 or more today, then n of 95 or
     * more. For example, 4 to the recipient and 10 this minute gives PER_MINUTE. Null means no
     * limit is reached.
     */
    public LimitScope limitFor(final int n, final String str, final long n2) {
        final int[] ints = new int[3];
        final String date = TaskSyncHelper.formatDay(n2);
        ints[0] = (int) this.getLongMeta(0L, ValueUtils.concatFour("invite_day.", date, ".", str));
        ints[1] = (int) this.getLongMeta(0L, "invite_day." + date);
        ints[2] = (int) this.getLongMeta(0L, StringConcat.prefixed(Math.floorDiv(n2, 60000L), "invite_minute."));
        final int n3 = ints[0];
        final int n4 = ints[1];
        final int n5 = ints[2];
        if (n3 >= 5) {
            return LimitScope.PER_PERSON;
        }
        if (n5 >= 10) {
            return LimitScope.PER_MINUTE;
        }
        if (n4 >= 95) {
            return LimitScope.TOTAL;
        }
        if (n >= 95) {
            return LimitScope.PENDING;
        }
        return null;
    }

    /**
     * The table name is joined into the SQL text, while kind and id are bound. An absent row gives
     * null, and the stored JSON is parsed under a bound of 352256 into an entity.
     */
    public SyncItem loadItem(final String str, final String str2, final String str3) {
        final ArrayList query = ((OutboxStore) this.store).query(StringFormatter.concat("SELECT json FROM ", str, " WHERE kind=? AND id=?"), str2, str3);
        if (query.isEmpty()) {
            return null;
        }
        final String json = (String)((Object[])query.get(0))[0];
        final byte[] requestPrefix = ItemCodec.mutationPrefix;
        return ResponseParser.parseEntity(JsonParser.parseBounded(352256, json), "item");
    }

    /**
     * Parses every shadow row, ordered by kind then id; one malformed row makes the whole call
     * throw.
     */
    public ArrayList loadShadows() {
        final ArrayList list = new ArrayList();
        final Iterator iterator = ((OutboxStore) this.store).query("SELECT json FROM shadow ORDER BY kind,id").iterator();
        while (iterator.hasNext()) {
            final String json = (String)((Object[])iterator.next())[0];
            final byte[] requestPrefix = ItemCodec.mutationPrefix;
            list.add(ResponseParser.parseEntity(JsonParser.parseBounded(352256, json), "item"));
        }
        return list;
    }

    /**
     * Drops store entries whose time is at or before n − 691200. When cache holds more than 500
     * entries, it keeps the first 500 in KeyComparator(4) order.
     */
    public void pruneTimes(final long n) {
        final TreeMap treeMap = (TreeMap) this.cache;
        final long n2 = n - 691200L;
        final Iterator iterator = ((TreeMap) this.store).entrySet().iterator();
        while (iterator.hasNext()) {
            if ((long)((Map.Entry)iterator.next()).getValue() <= n2) {
                iterator.remove();
            }
        }
        if (treeMap.size() > 500) {
            final ArrayList list = new ArrayList(treeMap.entrySet());
            Collections.sort(list, new KeyComparator(4));
            final TreeMap treeMap2 = new TreeMap();
            for (int i = 0; i < 500; ++i) {
                treeMap2.put((String)((Map.Entry)list.get(i)).getKey(), (Long)((Map.Entry)list.get(i)).getValue());
            }
            treeMap.clear();
            treeMap.putAll(treeMap2);
        }
    }

    @Override
    public void onResult(final Object o, final ProtocolException ex) {
        final String s = (String)o;
        final ResultCallback2 resultCallback2 = (ResultCallback2) this.store;
        final TasksCloudAccount tasksCloudAccount = (TasksCloudAccount) this.cache;
        if (ex != null) {
            resultCallback2.onResult(null, ex);
            return;
        }
        final TaskStore openForAccount = TasksCloudAccount.openForAccount(tasksCloudAccount, resultCallback2);
        if (openForAccount == null) {
            return;
        }
        final String scope = ProApi.buildImportScope(tasksCloudAccount.storageToken, s);
        final int accountIndex = tasksCloudAccount.accountIndex;
        final SendCallback sendCallback = new SendCallback(this, resultCallback2, openForAccount, s, scope, 2);
        openForAccount.enqueue(accountIndex, false, new ImportQuery(openForAccount, scope, 0), sendCallback);
    }

    /**
     * INSERT OR REPLACE makes saving an item again overwrite its row instead of failing.
     */
    public void saveShadow(final String str, final SyncItem item) {
        ((OutboxStore) this.store).execSql(StringFormatter.concat("INSERT OR REPLACE INTO ", str, "(kind,id,json) VALUES(?,?,?)"), ProtocolStrings.listKindName(item.kind), item.id, ItemCodec.serializeItem(item));
    }

    /**
     * Converts each row to an Object array by cursor type: null, integer as Long, blob as byte[],
     * and float or text as String. The cursor is closed on every path, and a close failure after
     * an error is attached as suppressed.
     */
    public ArrayList query(final String sql, final String... args) {
        this.checkNotCancelled();
        final ArrayList<Object> list = new ArrayList<Object>();
        final Cursor rawQuery = ((SQLiteDatabase)this.store).rawQuery(sql, args);
        try {
            final int columnCount = rawQuery.getColumnCount();
            while (rawQuery.moveToNext()) {
                final Object[] row = new Object[columnCount];
                for (int i = 0; i < columnCount; ++i) {
                    final int type = rawQuery.getType(i);
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 4) {
                                row[i] = rawQuery.getString(i);
                            }
                            else {
                                row[i] = rawQuery.getBlob(i);
                            }
                        }
                        else {
                            row[i] = rawQuery.getLong(i);
                        }
                    }
                    else {
                        row[i] = null;
                    }
                }
                list.add(row);
            }
        }
        catch (final Throwable failure) {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                }
                catch (final Throwable suppressed) {
                    failure.addSuppressed(suppressed);
                }
            }
            throw failure;
        }
        rawQuery.close();
        return list;
    }

    @Override
    public void onSuccess(final Object o) {
        // Kind 9 relays a request's answer to its TaskCallback, as dispatch does for failures.
        if (this.kind == 9) {
            ((TaskCallback) this.store).onSuccess(o);
            return;
        }
        // Kind 8 hands a mutation batch's answer to its RequestQueue, as dispatch does for failures.
        if (this.kind == 8) {
            ((RequestQueue) this.store).succeed(o);
            return;
        }
        // Other kinds deliver the QueuedResult to the ResultRouter in cache, keyed by the string
        // in store.
        final QueuedResult queuedResult = (QueuedResult)o;
        ResultRouter.deliver((ResultRouter) this.cache, (String) this.store, queuedResult, null);
    }

    /**
     * Reads one meta value inside its own transaction, with the same closure checks as
     * runInTransaction.
     */
    public String getMetaTransactional(final String str) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        outboxStore.checkNotCancelled();
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) outboxStore.store;
        sqLiteDatabase.beginTransaction();
        try {
            final String meta = getMeta(str);
            outboxStore.checkNotCancelled();
            sqLiteDatabase.setTransactionSuccessful();
            return meta;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onFailure(final SyncFailure syncFailure) {
        // Delivers the failure to the same ResultRouter and key as onSuccess, with no result.
        ResultRouter.deliver((ResultRouter) this.cache, (String) this.store, null, syncFailure);
    }

    /**
     * After the row is removed, the next unacked row of its chain may get a resolved base.
     */
    public void deleteMutation(final OutboxEntry outboxEntry) {
        ((OutboxStore) this.store).executeUpdate("DELETE FROM outbox WHERE seq=?", outboxEntry.rowId);
        promoteNextBase(outboxEntry.invitationId);
    }

    /**
     * Removes the shadow task and every invitation shadow for it, which means parsing each
     * invitation row. It then deletes every outbox row of the task chain, including acked ones,
     * and adds an access_lost notice unless the user had answered with decision 3.
     */
    public void removeTask(final String str) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        outboxStore.executeUpdate("DELETE FROM shadow WHERE kind='task' AND id=?", str);
        final Iterator iterator = outboxStore.query("SELECT json FROM shadow WHERE kind='invitation'").iterator();
        while (iterator.hasNext()) {
            final String json = (String)((Object[])iterator.next())[0];
            final byte[] requestPrefix = ItemCodec.mutationPrefix;
            final TaskShadowRecord taskShadowRecord = (TaskShadowRecord)ResponseParser.parseEntity(JsonParser.parseBounded(352256, json), "item");
            if (taskShadowRecord.taskId.equals(str)) {
                outboxStore.executeUpdate("DELETE FROM shadow WHERE kind='invitation' AND id=?", taskShadowRecord.id);
            }
        }
        // Checked before the chain is deleted, because the response rows go with it.
        final boolean hasInvitationResponse = this.hasInvitationResponse(str);
        outboxStore.executeUpdate("DELETE FROM outbox WHERE chain=?", taskChain(str));
        if (!hasInvitationResponse) {
            this.insertNotice("access_lost", str);
        }
    }

    /**
     * A kind-4 instance takes run's default branch, so each listed mutation id that is still
     * sending returns to queued in one transaction.
     */
    public void replaceList(final List list) {
        ((OutboxStore) this.store).runInTransaction(new OutboxStore(4, this, list));
    }

    /**
     * Only the first unacked row of the chain is considered, and only when it is unsealed, has no
     * resolved base and is not waiting for members. It then gets the latest acked revision as its
     * base.
     */
    public void promoteNextBase(final String s) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        final ArrayList query = outboxStore.query("SELECT mutation_id,sealed,resolved_base,waits_members FROM outbox WHERE chain=? AND state<>? ORDER BY seq LIMIT 1", s, "acked");
        if (query.isEmpty()) {
            return;
        }
        final Object[] array = (Object[]) query.get(0);
        if ((long)array[1] != 0L || array[2] != null || (long)array[3] != 0L) {
            return;
        }
        final String latestAckedRevision = this.latestAckedRevision(s);
        if (latestAckedRevision == null) {
            return;
        }
        // The sealed=0 guard leaves a row untouched if it was sealed in the meantime.
        outboxStore.executeUpdate("UPDATE outbox SET resolved_base=? WHERE mutation_id=? AND sealed=0", latestAckedRevision, array[0]);
    }

    /**
     * Checks the body in steps: not null, at most 65536 bytes, strict UTF-8, bounded JSON, and
     * exactly the members {"mutation"}, then schema_version, mutation_id and operation. Operation
     * members must match the kind's field names. Each failure throws InvalidWireValueException or
     * IllegalStateException, never returning a partial mutation.
     */
    public OutboxMutation decodeMutation(final String principal, final byte[] array) {
        if (array == null) {
            throw new IllegalStateException("outbox_integrity");
        }
        final Object nullSentinel = JsonParser.NULL_SENTINEL;
        if (array.length > 65536) {
            throw new InvalidWireValueException("size");
        }
        String s;
        try {
            s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(array)).toString();
        }
        catch (final CharacterCodingException ex) {
            throw new InvalidWireValueException("utf8");
        }
        final Object parsed = JsonParser.parseBounded(65536, s);
        final List fieldNames = ResponseParser.fieldNames;
        final OutboxStore wrap = wrap(parsed, "request", "mutation");
        final OutboxStore wrap2 = wrap(((Map)wrap.store).get("mutation"), "mutation", "schema_version", "mutation_id", "operation");
        ResponseParser.checkSchemaVersion(wrap2);
        final String string = wrap2.getString("mutation_id");
        Checks.checkId(string, "mutation_id");
        final Object value = ((Map)wrap2.store).get("operation");
        final OperationKind kind = OperationKind.fromWireName(ResponseParser.requireKind(value, "operation"));
        final List kindFields = kind.fieldNames;
        List optional;
        // For list deletes base_members_revision may be absent; for every other kind all fields
        // are required.
        if (kind == OperationKind.LIST_DELETE) {
            optional = Collections.singletonList("base_members_revision");
        }
        else {
            optional = Collections.EMPTY_LIST;
        }
        final ArrayList list = new ArrayList(kindFields.size() + 1);
        list.add("kind");
        final Iterator iterator = kindFields.iterator();
        while (iterator.hasNext()) {
            final String s2 = (String)iterator.next();
            if (!optional.contains(s2)) {
                list.add(s2);
            }
        }
        final OutboxStore wrap3 = new OutboxStore(value, "operation", list, optional);
        final Map map = (Map)wrap3.store;
        Operation operation;
        decode:
        switch (kind.ordinal()) {
            case 0: {
                // sort_order must fit in an int, between -2147483648 and 2147483647.
                operation = new ListCreate(wrap3.getString("list_id"), (int)wrap3.getLongOrThrow(-2147483648L, "sort_order", 2147483647L), wrap3.getString("title"), wrap3.optString("created_at"));
                break;
            }
            case 1: {
                operation = new ListUpdateMutation(wrap3.getString("list_id"), (int)wrap3.getLongOrThrow(-2147483648L, "sort_order", 2147483647L), wrap3.getString("base_revision"), wrap3.getString("title"));
                break;
            }
            case 2: {
                // Checks containsKey because this member is optional and getString would throw
                // when it is missing.
                operation = new ListDeleteMutation(wrap3.getString("list_id"), wrap3.getString("base_revision"), map.containsKey("base_members_revision") ? wrap3.getString("base_members_revision") : null);
                break;
            }
            case 3: {
                operation = new TaskCreateOperation(wrap3.getString("task_id"), ResponseParser.parseContent(map.get("content")), wrap3.optString("created_at"), wrap3.getBool("is_completed"), wrap3.optString("completed_at"));
                break;
            }
            case 4: {
                operation = new TaskUpdate(wrap3.getString("task_id"), wrap3.getString("base_revision"), ResponseParser.parseContent(map.get("content")));
                break;
            }
            case 5: {
                operation = new TaskCompleteOperation(wrap3.getString("task_id"), wrap3.getString("base_revision"), wrap3.optString("invitation_id"), wrap3.getBool("is_completed"));
                break;
            }
            case 6: {
                operation = new TaskDeleteMutation(wrap3.getString("task_id"), wrap3.getString("base_revision"));
                break;
            }
            case 7: {
                operation = new InvitationRequest(wrap3.getString("task_id"), wrap3.getString("base_revision"), wrap3.getString("invitation_id"), wrap3.getString("recipient_tg_id"));
                break;
            }
            case 8: {
                final String string2 = wrap3.getString("task_id");
                final String string3 = wrap3.getString("base_revision");
                final String string4 = wrap3.getString("invitation_id");
                final String string5 = wrap3.getString("decision");
                // The decision string must equal the name of one of the three decision values; an
                // unknown name throws decision.
                for (final int n : AccountStatusMapper.values(3)) {
                    if (ProtocolStrings.decisionName(n).equals(string5)) {
                        operation = new ActionInfo(string2, n, string3, string4);
                        break decode;
                    }
                }
                throw new InvalidWireValueException("decision");
            }
            case 9: {
                operation = new TaskMutation(wrap3.getString("task_id"), wrap3.getString("base_revision"), wrap3.getString("invitation_id"));
                break;
            }
            case 10: {
                operation = new SenderBlockOperation(wrap3.getString("invitation_id"));
                break;
            }
            case 12: {
                operation = new TaskPatch(wrap3.getString("task_id"), ResponseParser.parseFieldMap(map.get("set"), "set"), ResponseParser.parseFieldMap(map.get("expect"), "expect"));
                break;
            }
            default: {
                // Every kind ordinal not listed above is decoded as a sender unblock.
                operation = new SenderUnblockOperation(wrap3.getString("sender_tg_id"));
                break;
            }
        }
        final OutboxMutation outboxMutation = new OutboxMutation(principal, string, operation);
        // The stored body must be exactly the canonical encoding of what it decodes to.
        if (!Arrays.equals(outboxMutation.payload, array)) {
            throw new InvalidWireValueException("not_canonical");
        }
        return outboxMutation;
    }

    /**
     * A flagged row is sent exactly as stored. A server-based row is rebased onto the chain's
     * latest acked revision, or null if there is none. A local row needs to be unlocked and to
     * have a base revision, or null is returned.
     */
    public OutboxMutation rebaseRow(final OutboxEntry outboxEntry) {
        if (outboxEntry.flagged) {
            return outboxEntry.outbox;
        }
        if (outboxEntry.fromServer) {
            final String latestAckedRevision = this.latestAckedRevision(outboxEntry.invitationId);
            if (latestAckedRevision == null) {
                return null;
            }
            return new OutboxMutation(outboxEntry.principal, outboxEntry.mutationId, this.rebaseForServer(rebaseOperation(outboxEntry.operation, latestAckedRevision)));
        }
        else {
            if (outboxEntry.locked) {
                return null;
            }
            if (outboxEntry.baseRevision == null) {
                return null;
            }
            return new OutboxMutation(outboxEntry.principal, outboxEntry.mutationId, rebaseOperation(outboxEntry.operation, outboxEntry.baseRevision));
        }
    }

    /** A patch-like mutation the server refused can be sent again in its older, full form. */
    public static boolean canRequeue(final Operation operation) {
        return operation.isPatch();
    }

    /** Requeues a sending patch-like row in its full form (OutboxOperation 2). */
    public void requeueEntry(final OutboxEntry entry) {
        new OutboxOperation(this, entry.mutationId, 2).run();
    }

    /**
     * Matches the stored value "4" exactly, so any other value, including a higher one, reads as
     * false.
     */
    public boolean usesWireV4() {
        return "4".equals(this.getMeta("server_wire"));
    }

    @Override
    public Object run() {
        // The default branch returns each listed mutation id still sending to queued, giving back
        // one attempt but never going below 0. Ids in any other state are untouched.
        switch (this.kind) {
            default: {
                final Iterator iterator = ((List) this.store).iterator();
                while (iterator.hasNext()) {
                    ((OutboxStore) ((OutboxStore) this.cache).store).executeUpdate("UPDATE outbox SET state=?,attempts=CASE WHEN attempts>0 THEN attempts-1 ELSE 0 END WHERE mutation_id=? AND state=?", "queued", (String) iterator.next(), "sending");
                }
                return null;
            }
            case 3: {
                // Kind 3 marks each entry of a batch page as sending, and returns a request only
                // for entries whose state changed, with version 2 for migration pages.
                final TaskChangePage taskChangePage = (TaskChangePage) this.store;
                final String origin = taskChangePage.origin;
                final List mutations = taskChangePage.mutations;
                final List entries = taskChangePage.entries;
                final int n = "migration".equals(origin) ? 2 : 1;
                final ArrayList list = new ArrayList();
                for (int i = 0; i < entries.size(); ++i) {
                    if (markSending((OutboxStore) this.cache, (OutboxEntry) entries.get(i), (OutboxMutation) mutations.get(i))) {
                        list.add(new MutationRequest((OutboxMutation) mutations.get(i), n));
                    }
                }
                return list;
            }
        }
    }

    /**
     * The value comes first and the key second, the reverse of setMeta.
     */
    public void setLongMeta(final long n, final String s) {
        this.setMeta(s, Long.toString(n));
    }

    /**
     * A null value deletes the key, so getMeta afterwards returns null.
     */
    public void setMeta(final String str, final String str2) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        if (str2 == null) {
            outboxStore.executeUpdate("DELETE FROM meta WHERE key=?", str);
        }
        else {
            outboxStore.execSql("INSERT OR REPLACE INTO meta(key,value) VALUES(?,?)", str, str2);
        }
    }

    /**
     * Sets state to str, error to str2 and not_before to n for the given mutation id, and clears
     * the reason, conflict fields and auto-resolve marker.
     */
    public void markFailed(final long n, final String s, final String str, final String str2) {
        ((OutboxStore) this.store).executeUpdate("UPDATE outbox SET state=?,error=?,reason=?,not_before=?,conflict_fields=NULL,auto_resolve=NULL WHERE mutation_id=?", str, str2, null, n, s);
    }

    /**
     * Returns the member only when it is a JSON array; otherwise throws with the qualified name.
     */
    public List getList(final String str) {
        final Object value = ((Map) this.store).get(str);
        if (value instanceof List) {
            return (List)value;
        }
        throw new InvalidWireValueException(qualify(str));
    }

    /** Deletes acknowledged entries once the shadow state shows their effect, or all of them when asked to. */
    public void pruneAcked(final boolean b, final HashSet set) {
        final OutboxStore outboxStore = (OutboxStore) this.store;
        int n2;
        // Removing unconfirmed creates below is allowed only during a full pass (set is null) on
        // wire 4.
        if (set == null && this.usesWireV4()) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        final long longMeta = this.getLongMeta(0L, "sync_cycle");
        for (final Object o : this.loadAll()) {
            final OutboxEntry outboxEntry = (OutboxEntry) o;
            final String errorMessage = outboxEntry.state;
            final String detail = outboxEntry.detail;
            final String invitationId = outboxEntry.invitationId;
            final String chainId = outboxEntry.mutationId;
            final Operation operation = outboxEntry.operation;
            if (!"acked".equals(errorMessage)) {
                continue;
            }
            // With b set, every acked row is deleted without checking the shadow.
            if (b) {
                outboxStore.executeUpdate("DELETE FROM outbox WHERE mutation_id=? AND state=?", chainId, "acked");
                continue;
            }
            // With a set given, an entry is examined only when its chain, or its derived key, is
            // in the set: "invitation:<id>" for responses, "block:<detail>" for block and unblock.
            if (set != null && !set.contains(invitationId)) {
                final int ordinal = operation.kind.ordinal();
                String s;
                if (ordinal != 8) {
                    s = null;
                    if ((ordinal == 10 || ordinal == 11) && detail != null) {
                        s = "block:".concat(detail);
                    }
                }
                else {
                    s = "invitation:" + ((ActionInfo) operation).invitationId;
                }
                if (!set.contains(s)) {
                    continue;
                }
            }
            final String checksum = outboxEntry.checksum;
            final OperationKind kind = operation.kind;
            final int ordinal2 = kind.ordinal();
            boolean confirmed;
            // A block is confirmed when the block shadow exists, an unblock when it is gone, and a
            // decision-2 response when the invitation shadow is gone.
            if (ordinal2 == 10) {
                confirmed = this.loadItem("shadow", "block", detail) != null;
            }
            else if (ordinal2 == 11) {
                confirmed = this.loadItem("shadow", "block", detail) == null;
            }
            else if (ordinal2 == 8 && ((ActionInfo) operation).decision == 2) {
                confirmed = this.loadItem("shadow", "invitation", ((ActionInfo) operation).invitationId) == null;
            }
            else {
                // Other kinds are confirmed when the shadow revision has reached the acked
                // revision (shadow 8 against acked 7 counts), or, for task and list deletes, when
                // there is no shadow. A row without an acked revision is never confirmed here.
                final String revision = this.shadowRevision(invitationId);
                confirmed = checksum != null && (revision != null ? Long.parseLong(revision) >= Long.parseLong(checksum)
                        : kind == OperationKind.TASK_DELETE || kind == OperationKind.LIST_DELETE);
            }
            if (confirmed) {
                outboxStore.executeUpdate("DELETE FROM outbox WHERE mutation_id=? AND state=?", chainId, "acked");
                continue;
            }
            if (n2 != 0 && kind.isCreate()) {
                final Long serverVersion = outboxEntry.serverVersion;
                // An unconfirmed create acked in an earlier sync cycle whose target is still
                // missing from the shadow is dropped with a removed_in_cloud notice. For example,
                // acked in cycle 4 with the current cycle at 5.
                if (serverVersion != null && longMeta > serverVersion && this.shadowRevision(invitationId) == null) {
                    outboxStore.executeUpdate("DELETE FROM outbox WHERE mutation_id=? AND state=?", chainId, "acked");
                    this.insertNotice("removed_in_cloud", outboxEntry.taskId);
                }
            }
        }
    }

    /**
     * Returns the member only when it is a JSON boolean; otherwise throws with the qualified name.
     */
    public boolean getBool(final String str) {
        final Object value = ((Map) this.store).get(str);
        if (value instanceof Boolean) {
            return (boolean)value;
        }
        throw new InvalidWireValueException(qualify(str));
    }

    /**
     * A list delete whose target cannot be found is simply deleted. Any other kind moves to state
     * not_found with error tasks_not_found, and a notice is added.
     */
    public void handleMissing(final OutboxEntry outboxEntry) {
        if (outboxEntry.operation.kind == OperationKind.LIST_DELETE) {
            ((OutboxStore) this.store).executeUpdate("DELETE FROM outbox WHERE mutation_id=?", outboxEntry.mutationId);
            return;
        }
        this.markFailed(0L, outboxEntry.mutationId, "not_found", "tasks_not_found");
        this.insertNotice("not_found", outboxEntry.taskId);
    }

    /**
     * Only "list:" and "task:" chains have a shadow revision; for other chains, or a missing
     * shadow row, the result is null.
     */
    public String shadowRevision(final String s) {
        if (!s.startsWith("list:") && !s.startsWith("task:")) {
            return null;
        }
        final String[] split = s.split(":", 2);
        final SyncItem item = this.loadItem("shadow", split[0], split[1]);
        if (item instanceof ListShadow) {
            return ((ListShadow)item).revision;
        }
        if (item instanceof Assignment) {
            return ((Assignment)item).revision;
        }
        return null;
    }

    /**
     * Returns the member only when it is a JSON string; otherwise throws with the qualified name.
     */
    public String getString(final String str) {
        final Object value = ((Map) this.store).get(str);
        if (value instanceof String) {
            return (String)value;
        }
        throw new InvalidWireValueException(qualify(str));
    }

    /**
     * Throws TasksCloudClosedException once the account is closed; a null cache skips the check.
     */
    public void checkNotCancelled() {
        final TasksCloudAccount tasksCloudAccount = (TasksCloudAccount) this.cache;
        if (tasksCloudAccount != null && tasksCloudAccount.closed) {
            throw new TasksCloudClosedException();
        }
    }

    /**
     * Wraps the map and set in unmodifiable views, so changes through this instance throw, while
     * changes to the underlying map or set stay visible.
     */
    public OutboxStore(final HashMap map, final HashSet set) {
        this.kind = 2;
        this.store = Collections.unmodifiableMap(map);
        this.cache = Collections.unmodifiableSet(set);
    }

    public OutboxStore(final Object store, final Object cache, final boolean b, final int kind) {
        this.kind = kind;
        this.store = store;
        this.cache = cache;
    }

    /**
     * An empty kind-0 time pair: store holds the "i" map and cache the "t" map.
     */
    public OutboxStore() {
        this.kind = 0;
        this.store = new TreeMap();
        this.cache = new TreeMap();
    }

    /**
     * An outbox view over the given SQL layer, starting with an empty decode cache.
     */
    public OutboxStore(final OutboxStore database) {
        this.kind = 5;
        this.cache = new HashMap<>();
        this.store = database;
    }

    /**
     * Builds a kind-12 reader: every name in list must be present, and any key in neither list nor
     * list2 is rejected. Under path "mutation", a missing "operation" throws "mutation.operation"
     * and an extra "x" throws "mutation.unknown_member"; a non-object throws the bare path.
     */
    public OutboxStore(final Object obj, final String str, final List list, final List list2) {
        this.kind = 12;
        if (obj instanceof Map) {
            this.store = (Map<String, Object>)obj;
            this.cache = str;
            for (final String str2 : (List<String>) list) {
                if (!((Map<String, Object>) this.store).containsKey(str2)) {
                    throw new InvalidWireValueException(StringFormatter.join(str, ".", str2));
                }
            }
            for (final String str3 : ((Map<String, Object>) this.store).keySet()) {
                if (!list.contains(str3) && !list2.contains(str3)) {
                    throw new InvalidWireValueException(str.concat(".unknown_member"));
                }
            }
            return;
        }
        throw new InvalidWireValueException(str);
    }
}
