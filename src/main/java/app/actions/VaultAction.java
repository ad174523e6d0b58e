package app.actions;

import app.tasks4.Operation;
import app.tasks4.TaskFactory;

/**
 * Hands the outbox an operation that is already built: whatever base it is asked with, the same
 * operation comes back. kind only tells the callers apart (25 a patch, 22 a block, 21 an unblock).
 */
public final class VaultAction implements TaskFactory {
    public final Operation operation;
    public final int kind;

    public VaultAction(Operation operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public Operation createOperation(String baseRevision) {
        return operation;
    }
}
