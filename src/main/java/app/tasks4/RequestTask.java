package app.tasks4;

/**
 * A step that queues one change of the user's. Mode 0: the answer (decision number: 1 accept,
 * 2 decline, 3 leave) to the invitation whose id is value; answers the mutation id. Mode 1: a new
 * list titled value at sort order number (a list whose creation failed, made again); answers the
 * new list's id.
 */
public final class RequestTask implements SyncStep2 {
    public final String value;
    public final int number;
    public final int mode;

    public RequestTask(String value, int number, int mode) {
        this.value = value;
        this.number = number;
        this.mode = mode;
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        if (mode != 0) {
            return new TaskRequest(number, ItemCodec.randomId(), value).buildResult(sync);
        }
        String principal = sync.requirePrincipal();
        TaskShadowRecord invite = sync.buildState().findTask(value);
        if (invite == null) {
            throw new ProtocolException(3, null);
        }
        ActionInfo response = new ActionInfo(invite.taskId, number, invite.taskRevision, invite.id);
        return sync.enqueueAction(principal, OutboxStore.taskChain(invite.taskId), null, null, base -> response, false);
    }
}
