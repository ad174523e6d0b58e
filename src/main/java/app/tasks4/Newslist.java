package app.tasks4;

import app.chatlock.RequestQueue;

/**
 * A tasks store transaction that accepts, on the user's behalf, the pending invitations that the
 * auto-accept filter lets through: each becomes an invitation.respond (accept) mutation whose
 * auto_accept.<invitation> meta names it. The number accepted.
 */
public final class Newslist implements Computation {
    public final OutboxStore store;
    public final RequestQueue filter;
    public final String principal;

    public Newslist(OutboxStore store, RequestQueue filter, String principal) {
        this.store = store;
        this.filter = filter;
        this.principal = principal;
    }

    @Override
    public Object run() {
        OutboxStore.checkConsent(store, null);
        int accepted = 0;
        for (Object item : store.loadShadows()) {
            if (!(item instanceof Assignment)) {
                continue;
            }
            Assignment task = (Assignment) item;
            if (!filter.acceptsInvite(task)) {
                continue;
            }
            String invitationId = task.invitation.invitationId;
            String metaKey = "auto_accept." + invitationId;
            if (store.getMeta(metaKey) != null) {
                continue;
            }
            String mutationId = ItemCodec.randomId();
            String taskId = task.id;
            store.insertMutation(principal, mutationId, OutboxStore.taskChain(taskId), null, null, true, task.revision,
                    base -> new ActionInfo(taskId, 1, base, invitationId), false, "user", null);
            store.setMeta(metaKey, mutationId + ":0");
            filter.markAccepted(task);
            accepted++;
        }
        return accepted;
    }
}
