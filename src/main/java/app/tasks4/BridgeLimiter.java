package app.tasks4;

import java.util.HashMap;

/**
 * Turns due deferred assignments into invitation requests, inside a transaction: only those whose
 * task is in claims (task id to list key) and that the invite rate limits allow; the others stay
 * deferred. Gives the number of invites queued.
 */
public final class BridgeLimiter implements Computation {
    public OutboxStore store;
    public long now;
    public HashMap claims;
    public String principal;

    @Override
    public Object run() {
        int sent = 0;
        for (Object o : OutboxStore.deferredAssigns(store)) {
            DeferredAssign claim = (DeferredAssign) o;
            if (claim.dueAt > now || !claims.containsKey(claim.taskId)) {
                continue;
            }
            if (store.limitFor(OutboxStore.countPending(store)[0], claim.recipient, now) != null) {
                continue;
            }
            OutboxStore.enqueueInvite(store, principal, ItemCodec.randomId(), claim.taskId, (String) claims.get(claim.taskId), ItemCodec.randomId(), claim.recipient, false, now, claim.replacedId);
            sent++;
        }
        return sent;
    }
}
