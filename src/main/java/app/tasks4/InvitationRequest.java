/*
 * Immutable operation of kind INVITATION_REQUEST that holds four string values. The constructor
 * checks each value before it sets the matching field, and toFields returns all four as an ordered
 * list.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

/**
 * Заявка-приглашение: task_id, base_revision, invitation_id, recipient_tg_id.
 */
public final class InvitationRequest extends Operation {
    public final String taskId;
    public final String baseRevision;
    public final String invitationId;
    public final String recipientId;

    public InvitationRequest(String taskId, String baseRevision, String invitationId, String recipientId) {
        super(OperationKind.INVITATION_REQUEST);
        // taskId and invitationId go through checkNotEmpty, while baseRevision and recipientId
        // only go through checkNotNull. Each check runs before its own field is assigned.
        Checks.checkNotEmpty(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkNotNull(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
        Checks.checkNotEmpty(invitationId, "invitation_id");
        this.invitationId = invitationId;
        Checks.checkNotNull(recipientId, "recipient_tg_id");
        this.recipientId = recipientId;
    }

    @Override public final String getTaskId() { return taskId; }

    /**
     * Returns a fixed-size list in the order taskId, baseRevision, invitationId, recipientId;
     * calling add or remove on it throws UnsupportedOperationException.
     */
    @Override public final List toFields() {
        return Arrays.asList(
                taskId, baseRevision, invitationId, recipientId);
    }
}
