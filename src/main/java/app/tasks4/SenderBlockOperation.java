/*
 * SENDER_BLOCK operation keyed by an invitation id that is checked on construction. That id also
 * serves as its task id and as its only wire field.
 */
package app.tasks4;

import java.util.Collections;
import java.util.List;

public final class SenderBlockOperation extends Operation {
    public final String invitationId;

    public SenderBlockOperation(String invitationId) {
        super(OperationKind.SENDER_BLOCK);
        Checks.checkId(invitationId, "invitation_id");
        this.invitationId = invitationId;
    }

    @Override
    public final String getTaskId() {
        return this.invitationId;
    }

    @Override
    public final List toFields() {
        return Collections.singletonList(this.invitationId);
    }
}
