package app.actions2;

import app.migration.SyncWorker;
import app.tasks4.ChangeListener;
import app.tasks4.TaskShadowRecord;
import app.tasks4.TaskSnapshot;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.rr;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Forwards snapshot changes to target. kind decides the cast, so target must be a FolderCache for
 * kind 0 and a SyncWorker for any other kind, or the cast throws.
 */
public final class UpdateHandler implements ChangeListener {
    public final int kind;
    public final rr target;

    public UpdateHandler(rr notificationDelegate, int i) {
        this.kind = i;
        this.target = notificationDelegate;
    }

    @Override
    public final void onChange(TaskSnapshot taskSnapshot) {
        // kind 0 serves a FolderCache, any other kind a SyncWorker
        switch (kind) {
            case 0: {
                FolderCache notificationDelegate = (FolderCache) this.target;
                // pendingRefresh keeps at most one RefreshTask of kind 1 outstanding. Snapshots
                // arriving meanwhile are dropped, and that task clears the flag.
                if (!notificationDelegate.pendingRefresh && !notificationDelegate.destroyed) {
                    notificationDelegate.pendingRefresh = true;
                    e0_2.f3(new RefreshTask(notificationDelegate, 1), 500L);
                }
                break;
            }
            default: {
                SyncWorker notificationDelegate2 = (SyncWorker) this.target;
                HashSet<Long> hashSet = notificationDelegate2.pending;
                // A stopped worker or a null snapshot is ignored entirely.
                if (!notificationDelegate2.stopped && taskSnapshot != null) {
                    HashSet<Long> longs = new HashSet<>();
                    Iterator<TaskShadowRecord> iterator = taskSnapshot.invites.iterator();
                    while (iterator.hasNext()) {
                        try {
                            // Owner ids that do not parse as a long are skipped, so one bad record
                            // never aborts the pass.
                            final long id = Long.parseLong(iterator.next().ownerTgId);
                            longs.add(id);
                        } catch (NumberFormatException numberFormatException) {
                            continue;
                        }

                    }

                    // Only a changed owner set replaces pending and prunes lastFetch, ignored and
                    // blocked to ids still present. fetchUsers runs every time, but schedule runs
                    // only on a change.
                    boolean isSame = longs.equals(hashSet);
                    if (!isSame) {
                        hashSet.clear();
                        hashSet.addAll(longs);
                        notificationDelegate2.lastFetch.keySet().retainAll(longs);
                        notificationDelegate2.ignored.retainAll(longs);
                        notificationDelegate2.blocked.retainAll(longs);
                    }
                    notificationDelegate2.fetchUsers();
                    if (!isSame) {
                        notificationDelegate2.schedule();
                    }
                }
            }
        }

    }
}
