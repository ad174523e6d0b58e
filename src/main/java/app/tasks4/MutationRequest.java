/*
 * Pairs an outbox mutation with a nonzero origin code, and construction throws
 * InvalidWireValueException for a null mutation or an origin of 0.
 */
package app.tasks4;

public final class MutationRequest {
    public final OutboxMutation mutation;
    public final int origin;

    public MutationRequest(OutboxMutation mutation, int origin) {
        if (mutation == null) {
            throw new InvalidWireValueException("mutation");
        }
        if (origin == 0) {
            throw new InvalidWireValueException("origin");
        }
        this.mutation = mutation;
        this.origin = origin;
    }
}
