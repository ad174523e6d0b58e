package app.tasks;

import app.tasks4.Computation;
import app.tasks4.Operation;
import app.tasks4.OutboxEntry;
import app.tasks4.OutboxStore;
import app.tasks4.ProtocolException;
import app.tasks4.TaskFactory;

/**
 * In the outbox's transaction: a mutation that ended in conflict is requeued under a new id,
 * rebuilt by the factory on the revision known now (else on its old base), with the list keys of
 * the current local state. It must still be the principal's conflict row, else error 6.
 */
public final class ConflictRetryAction implements Computation {
    public final OutboxStore store;
    public final String mutationId;
    public final String principal;
    public final String newId;
    public final String baseRevision;
    public final String targetKey;
    public final String sourceKey;
    public final String revision;
    public final TaskFactory factory;

    public ConflictRetryAction(OutboxStore store, String mutationId, String principal, String newId, String baseRevision,
                               String targetKey, String sourceKey, String revision, TaskFactory factory) {
        this.store = store;
        this.mutationId = mutationId;
        this.principal = principal;
        this.newId = newId;
        this.baseRevision = baseRevision;
        this.targetKey = targetKey;
        this.sourceKey = sourceKey;
        this.revision = revision;
        this.factory = factory;
    }

    @Override
    public Object run() {
        OutboxEntry entry = store.findMutation(mutationId);
        if (entry == null || !"conflict".equals(entry.state) || !principal.equals(entry.principal)) {
            throw new ProtocolException(6, null);
        }
        Operation operation = factory.createOperation(revision != null ? revision : baseRevision);
        OutboxStore.rewriteMutation(store, entry, newId, operation, "queued", 0, null, entry.autoResolutions, null);
        String sourceListKey = sourceKey != null && !sourceKey.equals(targetKey) ? sourceKey : null;
        ((OutboxStore) store.store).executeUpdate("UPDATE outbox SET list_key=?,source_list_key=? WHERE mutation_id=?",
                targetKey, sourceListKey, newId);
        return newId;
    }
}
