package app.autolink;

import app.tasks4.OutboxStore;

import compat.TaskFailure;

/**
 * Hands a request failure that RequestCoordinator chose before sending to the request's
 * completion (kind 0 refused, 1 not started, 2 failed fast); each is delivered the same way.
 */
public final class FailureDelivery implements Runnable {
    public final OutboxStore outbox;
    public final TaskFailure failure;
    public final int kind;

    public FailureDelivery(OutboxStore outbox, TaskFailure failure, int kind) {
        this.outbox = outbox;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        outbox.dispatch(failure);
    }
}
