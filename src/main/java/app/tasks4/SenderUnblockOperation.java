/*
 * SENDER_UNBLOCK operation keyed by a sender id that is checked with checkValue. That id also
 * serves as its task id and as its only wire field.
 */
package app.tasks4;

import java.util.Collections;
import java.util.List;

public final class SenderUnblockOperation extends Operation {
    public final String senderTgId;

    public SenderUnblockOperation(String senderTgId) {
        super(OperationKind.SENDER_UNBLOCK);
        Checks.checkValue(senderTgId, "sender_tg_id");
        this.senderTgId = senderTgId;
    }

    @Override
    public final String getTaskId() {
        return this.senderTgId;
    }

    @Override
    public final List toFields() {
        return Collections.singletonList(this.senderTgId);
    }
}
