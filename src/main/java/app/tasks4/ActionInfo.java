package app.tasks4;

import java.util.Arrays;
import java.util.List;

/**
 * invitation.respond: the assignee's answer to an invitation (decision 1 accept, 2 decline,
 * 3 leave), against the task's base revision.
 */
public final class ActionInfo extends Operation {
    public final String taskId;
    public final int decision;
    public final String baseRevision;
    public final String invitationId;

    public ActionInfo(String taskId, int decision, String baseRevision, String invitationId) {
        super(OperationKind.INVITATION_RESPOND);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        // Only the three named decisions have a wire name.
        ProtocolStrings.decisionName(decision);
        this.decision = decision;
        Checks.checkValue(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
        Checks.checkId(invitationId, "invitation_id");
        this.invitationId = invitationId;
    }

    @Override
    public final String getTaskId() {
        return this.taskId;
    }

    /** The decision goes on the wire by its name, as the decoder reads it. */
    @Override
    public final List toFields() {
        return Arrays.asList(this.taskId, this.baseRevision, this.invitationId, ProtocolStrings.decisionName(this.decision));
    }
}
