package app.tasks4;

/** One entry of a MutationBatch: type 2 is a structured mutation, which its reply answers with a result; others get none. */
public final class Mutation {
    public final int type;
    public final OutboxMutation mutation;

    public Mutation(int type, OutboxMutation mutation) {
        this.type = type;
        this.mutation = mutation;
    }
}
