package app.actions2;

import app.dispatch.UploadConfig;
import app.legacyimport.AssigneeStore;
import app.bratavio.AttemptStatus;

/**
 * Kind 0 posts an AttemptStatus for the owner's stamp to AssigneeStore's store. Any other kind is
 * the deferred refresh that UpdateHandler queues.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final FolderCache owner;

    public RefreshTask(FolderCache folderCache, int i) {
        this.kind = i;
        this.owner = folderCache;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AssigneeStore companion = AssigneeStore.INSTANCE;
                long j = owner.stamp;
                FolderCache callback = owner;
                companion.store.postRunnable(new AttemptStatus(companion, j, new UploadConfig(callback, 24), 3));
                break;
            }
            default: {
                FolderCache callback = this.owner;
                // Clearing the flag first lets the next snapshot queue another refresh. The
                // rebuild is skipped once the subscription has ended.
                callback.pendingRefresh = false;
                if (callback.updateSubscription != null) {
                    callback.rebuildState();
                }
            }
        }

    }
}
