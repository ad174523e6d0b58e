package app.tasks4;

/** What a queued outbox action hands back: the account it was queued in and its mutation id. */
public final class SyncTicket {
    public final TasksCloudAccount account;
    public final String mutationId;

    public SyncTicket(TasksCloudAccount account, String mutationId) {
        this.account = account;
        this.mutationId = mutationId;
    }
}
