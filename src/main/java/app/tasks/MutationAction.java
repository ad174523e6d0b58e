package app.tasks;

import app.tasks4.Operation;
import app.tasks4.OutboxStore;
import app.tasks4.TaskFactory;

/**
 * Requeues an operation from the outbox under the base it is asked with. Operations that carry
 * no base (creations, sender blocks, patches) come back as they are, and so does any operation
 * asked without a base. kind only tells the callers apart (0 a create or delete, 1 an invitation
 * response, 2 anything else).
 */
public final class MutationAction implements TaskFactory {
    public final Operation operation;
    public final int kind;

    public MutationAction(Operation operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public Operation createOperation(String baseRevision) {
        if (baseRevision == null) {
            return operation;
        }
        switch (operation.kind) {
            case LIST_CREATE:
            case TASK_CREATE:
            case SENDER_BLOCK:
            case SENDER_UNBLOCK:
            case TASK_PATCH:
                return operation;
            default:
                return OutboxStore.rebaseOperation(operation, baseRevision);
        }
    }
}
