/*
 * Handles a batch value for OutboxSync by one of three paths, chosen by kind. Each path first
 * bumps the store counter with the batch counter and a flag derived from the batch items. It then
 * runs a SyncStepTask in a database transaction, passing the tag, the batch and a step number.
 * Kind 1 and the default kind reset the sync state when that transaction returns true. The default
 * kind also switches changes mode off first.
 */
package app.tasks4;

import app.autolink.MultiAdapter;

import java.util.Iterator;

public final class StateCallback implements ValueListener {
  public final int kind;
  public final OutboxSync owner;
  public final String tag;

  public StateCallback(OutboxSync owner, String tag, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.tag = tag;
  }

  @Override public final void onValue(Object value) {
    switch (this.kind) {
      case 0:
        MultiAdapter batch = (MultiAdapter) value;
        OutboxStore store = owner.store;
        Integer num = batch.counter;
        Iterator it = batch.items.iterator();
        boolean z = false;
        // The scan stops at the first ListShadow that has a members revision and sets the flag.
        // Other item types and shadows with a null members revision are skipped, and an empty or
        // exhausted iterator leaves the flag false.
        while (true) {
          if (it.hasNext()) {
            SyncItem syncItem = (SyncItem) it.next();
            if (!(syncItem instanceof ListShadow) || ((ListShadow) syncItem).membersRevision == null) {
              continue;
            } else {
              z = true;
            }
          }
          break;
        }
        store.bumpCounter(num, z);
        ((Boolean) ((OutboxStore) store.store).runInTransaction(new SyncStepTask(store, tag, batch, 2))).getClass();
        return;
      case 1:
        String str = tag;
        MultiAdapter multiAdapter = (MultiAdapter) value;
        OutboxSync pageRowState = owner;
        OutboxStore store2 = pageRowState.store;
        store2.bumpCounter(multiAdapter.counter, OutboxSync.hasBlocked(multiAdapter.items));
        if (((Boolean) ((OutboxStore) store2.store).runInTransaction(new SyncStepTask(store2, str, multiAdapter, 0))).booleanValue()) {
          OutboxSync.resetState(pageRowState);
          return;
        }
        return;
      default:
        String str2 = tag;
        MultiAdapter multiAdapter2 = (MultiAdapter) value;
        OutboxSync pageRowState2 = owner;
        OutboxStore store3 = pageRowState2.store;
        store3.bumpCounter(multiAdapter2.counter, OutboxSync.hasBlocked(multiAdapter2.items));
        if (((Boolean) ((OutboxStore) store3.store).runInTransaction(new SyncStepTask(store3, str2, multiAdapter2, 1))).booleanValue()) {
          // Only this kind clears changes mode, and it does so before resetState runs.
          pageRowState2.changesMode = false;
          OutboxSync.resetState(pageRowState2);
          return;
        }
        return;
    }
  }
}
