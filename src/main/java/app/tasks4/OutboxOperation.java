/*
 * Runs one outbox-store action, picked by the action code, on a single key held in the principal
 * field: a principal for code 0 and the default case, a mutation id for codes 1 to 5. Code 0 gives
 * the earliest backoff time and 1 claims a queued or backoff mutation for sending. Code 2 rewrites
 * a sending patch as a full replacement, 3 handles a sending resend or auto-accept entry, 4
 * deletes an unsent mutation and its dependents, and 5 releases or discards a held mutation. Any
 * other code switches the stored principal.
 */
package app.tasks4;

import java.util.Collections;

import app.websocket.JsonScanner;

import java.util.ArrayList;

public final class OutboxOperation implements Computation {
    public final int action;
    public final OutboxStore store;
    public final String principal;

    public OutboxOperation(OutboxStore outboxStore, String operation, int action) {
        this.action = action;
        this.store = outboxStore;
        this.principal = operation;
    }

    @Override
    public final Object run() {
        String key = this.principal;
        switch (this.action) {
            case 0:
                ArrayList rows = ((OutboxStore) this.store.store)
                        .query("SELECT min(not_before) FROM outbox WHERE principal=? AND state=?", key, "backoff");
                // min() returns one row with a null column when no row is in backoff, so the empty
                // case and the null case both give 0L. A non-null value is read as a Long.
                return !rows.isEmpty() && ((Object[]) rows.get(0))[0] != null
                        ? ((Long) ((Object[]) rows.get(0))[0]).longValue()
                        : 0L;
            case 1:
                OutboxStore outboxStore = this.store;
                OutboxEntry op = outboxStore.findMutation(key);
                if (op == null) {
                    return null;
                }
                String errorMessage = op.state;
                // Only queued or backoff rows can be claimed. Rows in sending, acked, held or any
                // other state give null.
                if (!"queued".equals(errorMessage) && !"backoff".equals(errorMessage)) {
                    return null;
                }
                OutboxMutation mutation = outboxStore.rebaseRow(op);
                // When rebaseRow gives no mutation, only rows marked fromServer are passed to
                // handleMissing, and the caller gets null either way.
                if (mutation == null) {
                    if (op.fromServer) {
                        outboxStore.handleMissing(op);
                    }
                    return null;
                }
                // The mutation is returned only when markSending reports true; otherwise the
                // result is null.
                if (OutboxStore.markSending(outboxStore, op, mutation)) {
                    return mutation;
                }
                return null;
            case 2:
                OutboxStore outboxStore2 = this.store;
                OutboxEntry op2 = outboxStore2.findMutation(key);
                // Only a row already in sending whose operation is a patch can be converted.
                // Anything else answers FALSE and changes nothing.
                if (op2 == null
                        || !"sending".equals(op2.state)
                        || !op2.operation.isPatch()) {
                    return Boolean.FALSE;
                }
                Operation replacement;
                try {
                    Operation current = op2.operation;
                    // A task patch is applied onto the shadow copy of the task and becomes a full
                    // update based on the latest acked revision of the entry's chain. Without an
                    // Assignment shadow or an acked revision, nothing is rewritten.
                    if (current instanceof TaskPatch) {
                        TaskPatch patch = (TaskPatch) current;
                        String taskId = patch.taskId;
                        SyncItem record = outboxStore2.loadItem("shadow", "task", taskId);
                        String chainTaskId = outboxStore2.latestAckedRevision(op2.invitationId);
                        if (!(record instanceof Assignment) || chainTaskId == null) {
                            return Boolean.FALSE;
                        }
                        TaskContent content = ((Assignment) record).content.withChanges(patch.set);
                        TaskUpdate update = new TaskUpdate(taskId, chainTaskId, content);
                        replacement = update;
                        // validate may throw InvalidWireValueException, which the catch below
                        // turns into FALSE before anything is written.
                        update.content.validate();
                    } else {
                        // Any other patch is taken to be a list delete and is rebuilt with the
                        // same list and base revision, with null as the third argument.
                        ListDeleteMutation keyed = (ListDeleteMutation) current;
                        replacement = new ListDeleteMutation(keyed.listId, keyed.baseRevision, null);
                    }
                } catch (InvalidWireValueException e) {
                    return Boolean.FALSE;
                }
                // The row is rewritten under a fresh random mutation id in state queued, keeping
                // its counter and origin. After that the server_wire meta entry is cleared.
                String newMutationId = ItemCodec.randomId();
                int counter = op2.counter;
                String label = op2.origin;
                OutboxStore.rewriteMutation(this.store, op2, newMutationId, replacement, "queued", 0, null, counter, label);
                outboxStore2.setMeta("server_wire", null);
                return Boolean.TRUE;
            case 3:
                OutboxStore outboxStore3 = this.store;
                OutboxEntry op3 = outboxStore3.findMutation(key);
                if (op3 != null) {
                    Operation pending = op3.operation;
                    // Only sending rows qualify. A pending resend also clears the assign_resend
                    // entry for its task, and an auto-accept stores the mutation id together with
                    // a retry value in its auto_accept entry.
                    if ("sending".equals(op3.state)) {
                        if (OutboxStore.isPendingResend(outboxStore3, op3)) {
                            outboxStore3.replaceList(Collections.singletonList(op3.mutationId));
                            outboxStore3.setMeta("assign_resend." + ((InvitationRequest) pending).taskId, null);
                            return Boolean.TRUE;
                        }
                        if (OutboxStore.isAutoAccept(outboxStore3, op3)) {
                            String metaKey = "auto_accept." + ((ActionInfo) pending).invitationId;
                            JsonScanner retryState = JsonScanner.parseSuffixed(outboxStore3.getMeta(metaKey));
                            outboxStore3.replaceList(Collections.singletonList(op3.mutationId));
                            // The retry value is at least 3. A parsed position of 5 is written as
                            // "<id>:5", while a position of 1 is raised to "<id>:3".
                            outboxStore3.setMeta(metaKey, op3.mutationId + ":" + Math.max(retryState.position, 3));
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.FALSE;
            case 4:
                OutboxStore outboxStore4 = this.store;
                OutboxEntry op4 = outboxStore4.findMutation(key);
                if (op4 == null) {
                    return Boolean.FALSE;
                }
                String errorMessage2 = op4.state;
                // Rows that are being sent or are already acked are kept; rows in any other state
                // are deleted.
                if ("sending".equals(errorMessage2) || "acked".equals(errorMessage2)) {
                    return Boolean.FALSE;
                }
                // Dependents are removed before the row itself, and orphans are swept after the
                // row is gone.
                OutboxStore.dropDependents(outboxStore4, op4);
                ((OutboxStore) outboxStore4.store).executeUpdate("DELETE FROM outbox WHERE mutation_id=?", key);
                OutboxStore.dropOrphans(outboxStore4);
                return Boolean.TRUE;
            case 5:
                OutboxStore outboxStore5 = this.store;
                OutboxEntry op5 = outboxStore5.findMutation(key);
                OutboxStore database = (OutboxStore) outboxStore5.store;
                if (op5 == null) {
                    return Boolean.FALSE;
                }
                String chain = op5.invitationId;
                if (!"held".equals(op5.state)) {
                    return Boolean.FALSE;
                }
                ArrayList chainRows = database.query(
                        "SELECT sent,state FROM outbox WHERE chain=? AND kind=? AND state<>?",
                        chain,
                        OperationKind.TASK_CREATE.wireName,
                        "acked");
                // The first returned non-acked task-create row of the same chain decides the
                // outcome. If it was never sent (sent is 0), or it is blocked_creation or invalid,
                // the whole chain is deleted and the result is TRUE.
                if (!chainRows.isEmpty() && (((Long) ((Object[]) chainRows.get(0))[0]).longValue() == 0L
                        || "blocked_creation".equals(((Object[]) chainRows.get(0))[1])
                        || "invalid".equals(((Object[]) chainRows.get(0))[1]))) {
                    database.executeUpdate("DELETE FROM outbox WHERE chain=?", chain);
                    return Boolean.TRUE;
                }
                // Otherwise the row moves from held to queued. Because the state is part of the
                // WHERE condition, the result is TRUE only when exactly one row changed.
                return Boolean.valueOf(
                        database.executeUpdate(
                                "UPDATE outbox SET state=? WHERE mutation_id=? AND state=?",
                                "queued",
                                key,
                                "held") != 1
                                ? false
                                : true);
            default:
                OutboxStore outboxStore6 = this.store;
                String current = outboxStore6.getMeta("principal");
                OutboxStore outboxStore7 = (OutboxStore) outboxStore6.store;
                // Storing the principal that is already stored changes nothing and returns FALSE.
                if (key.equals(current)) {
                    return Boolean.FALSE;
                }
                boolean hadPrincipal = current != null;
                // When switching away from an earlier principal, the shadow, staged, staging and
                // notices tables and the per-principal meta entries are wiped. The outbox table is
                // not touched here.
                if (hadPrincipal) {
                    outboxStore7.executeUpdate("DELETE FROM shadow");
                    outboxStore7.executeUpdate("DELETE FROM staged");
                    outboxStore7.executeUpdate("DELETE FROM staging");
                    outboxStore7.executeUpdate("DELETE FROM notices");
                    outboxStore6.setMeta("changes_cursor", null);
                    outboxStore6.setMeta("shadow_complete", null);
                    outboxStore6.setMeta("migration_checked", null);
                    outboxStore6.setMeta("server_time", null);
                    outboxStore6.setMeta("pause", null);
                    outboxStore6.deleteMetaPrefix("assign_deferred.");
                    outboxStore6.deleteMetaPrefix("assign_resend.");
                    outboxStore6.deleteMetaPrefix("auto_accept.");
                }
                outboxStore6.setMeta("principal", key);
                // TRUE only when a different principal had been stored before; setting one for the
                // first time gives FALSE.
                return hadPrincipal;
        }
    }
}
