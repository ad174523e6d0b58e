/*
 * Records what happens to an outbox mutation after a failed send. The class serves two roles
 * through the same fields. The fragment constructor stores a TasksFragment in mutationId, which
 * ConflictDialog and ConflictItemView read back. The second constructor fills store, a String
 * mutation id, a SyncFailure, a status kind, a base time and hasPending for run. run casts those
 * fields and, only for an entry still in "sending" state, writes a state chosen by the failure
 * category. It then returns TRUE; otherwise it returns FALSE with nothing written.
 */
package app.tasks2;

import app.status.AccountStatusMapper;
import app.tasks4.ActionInfo;
import app.tasks4.Computation;
import app.tasks4.Operation;
import app.tasks4.OutboxEntry;
import app.tasks4.OutboxStore;
import app.tasks4.ProtocolStrings;
import app.tasks4.SyncFailure;
import app.tasks4.TaskSyncHelper;

import org.telegram.messenger.q00;

public final class OutboxMutationTask implements Computation {
    public final Object mutationId;
    public Object store;
    public final int kind;
    public final long baseTime;
    public boolean hasPending;
    public Object entry;
    /**
     * In this role kind holds the account number, and baseTime comes from
     * q00.i(currentAccount).e().
     */
    public OutboxMutationTask(TasksFragment tasksFragment, int currentAccount) {
        this.mutationId = tasksFragment;
        this.kind = currentAccount;
        this.baseTime = q00.i(currentAccount).e();
    }

    @Override
    public Object run() {
        SyncFailure syncFailure = (SyncFailure) this.entry;
        OutboxStore outboxStore = (OutboxStore) this.store;
        String mutationId = (String) this.mutationId;
        // An unknown mutation id leaves the store untouched and yields FALSE.
        OutboxEntry outboxEntry = outboxStore.findMutation(mutationId);
        // The nested store is used for the raw SQL updates and deletes below.
        OutboxStore outboxStore2 = (OutboxStore) outboxStore.store;
        if (outboxEntry != null) {
            Operation operation = outboxEntry.operation;
            // Entries already moved out of "sending" are ignored, so a late failure cannot
            // overwrite a newer state.
            if ("sending".equals(outboxEntry.state)) {
                int statusCode = syncFailure.statusCode;
                // Status code 0 means no reason text; the reason is only written in the conflict
                // branch.
                String reason = statusCode == 0 ? null : ProtocolStrings.changeName(statusCode);
                boolean resolved = true;
                switch (AccountStatusMapper.ordinal(this.kind)) {
                    case 0: {
                        // After six or more prior attempts the entry is parked as "stalled" with
                        // no retry time. Otherwise it backs off to baseTime + retryDelay(status),
                        // e.g. status 2 gives baseTime plus retryDelay(2).
                        if (outboxEntry.status >= 6) {
                            outboxStore.markFailed(0L, (String) this.mutationId, "stalled", syncFailure.message);
                            break;
                        }
                        outboxStore.markFailed(TaskSyncHelper.retryDelay(outboxEntry.status) + this.baseTime,
                                (String) this.mutationId, "backoff", syncFailure.message);
                        break;
                    }
                    case 1: {
                        // Server-given retry is at least one second: retryAfterSeconds 0 gives
                        // baseTime+1000, 30 gives baseTime+30000.
                        outboxStore.markFailed(Math.max(1, syncFailure.retryAfterSeconds) * 1000L + this.baseTime,
                                (String) this.mutationId, "backoff", syncFailure.message);
                        break;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 11: {
                        // These categories simply requeue with no wait and no error message.
                        outboxStore.markFailed(0, (String) this.mutationId, "queued", null);
                        break;
                    }
                    case 6: {
                        // Creations blocked
                        outboxStore.markFailed(0, (String) this.mutationId, "blocked_creation", syncFailure.message);
                        break;
                    }
                    case 7: {
                        outboxStore.markFailed(0, (String) this.mutationId, "invalid", syncFailure.message);
                        break;
                    }
                    case 8: {
                        outboxStore.markFailed(0, (String) this.mutationId, "quarantined", syncFailure.message);
                        break;
                    }
                    case 9: {
                        // Conflict
                        outboxStore2.executeUpdate("UPDATE outbox SET state=?,error=?,reason=?,not_before=0,conflict_fields=?,auto_resolve=? WHERE mutation_id=?",
                                "conflict", syncFailure.message, reason, OutboxStore.joinFieldNames(syncFailure.details), this.hasPending ? "pending" : null, (String) this.mutationId);
                        break;
                    }
                    case 10: {
                        // Not found
                        String invitationId = outboxEntry.invitationId;
                        boolean isInvitation = operation instanceof ActionInfo;
                        if (isInvitation) {
                            String taskId = ((ActionInfo) operation).taskId;
                            // For an ActionInfo operation, the failure is unresolved only when a
                            // shadow task row exists but hasShadowTask reports false.
                            if (outboxStore.loadItem("shadow", "task", taskId) != null && !outboxStore.hasShadowTask(taskId)) {
                                resolved = false;
                            }
                        } else if (invitationId.startsWith("task:")) {
                            resolved = outboxStore.hasShadowTask(invitationId.substring("task:".length()));
                        } else {
                            resolved = false;
                        }
                        if (resolved) {
                            String taskId;
                            if (isInvitation) {
                                ActionInfo actionInfo2 = (ActionInfo) operation;
                                taskId = actionInfo2.taskId;
                                // Resolved invitation actions also delete their shadow invitation
                                // row before the task is removed.
                                outboxStore2.executeUpdate("DELETE FROM shadow WHERE kind='invitation' AND id=?", new Object[]{actionInfo2.invitationId});
                            } else {
                                taskId = operation.getTaskId();
                            }
                            outboxStore.removeTask(taskId);
                            break;
                        }
                        // Unresolved cases are marked not_found and a notice is queued for the
                        // entry's task id.
                        outboxStore.markFailed(0L, (String) this.mutationId, "not_found", syncFailure.message);
                        outboxStore.insertNotice("not_found", outboxEntry.taskId);
                        break;
                    }
                    case 12: {
                        // Requeues without counting this try: attempts 3 becomes 2, while 0 stays
                        // 0.
                        outboxStore2.executeUpdate("UPDATE outbox SET state=?,attempts=CASE WHEN attempts>0 THEN attempts-1 ELSE 0 END WHERE mutation_id=?",
                                "queued", mutationId);
                        break;
                    }
                    // Unmapped categories write nothing but still return TRUE, because the entry
                    // was found in "sending" state.
                    default:
                        break;
                }
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public OutboxMutationTask(OutboxStore outboxStore, String mutationId, SyncFailure syncFailure, int kind, long baseTime, boolean hasPending) {
        this.store = outboxStore;
        this.mutationId = mutationId;
        this.entry = syncFailure;
        this.kind = kind;
        this.baseTime = baseTime;
        this.hasPending = hasPending;
    }
}
