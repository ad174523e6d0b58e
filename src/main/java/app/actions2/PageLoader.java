package app.actions2;

import app.actions.CapturedCallback;
import app.folders.StatusCode;
import app.migration.ImportQuery;
import app.migration.TaskStore;
import app.tasks2.DelegatingCallback;

/**
 * Finishes or undoes one hide made by requestLoad. done makes onLoad and onCancel single-shot and
 * mutually exclusive.
 */
public final class PageLoader implements PageLoadHandler {
    public boolean done;
    public final FolderCache owner;
    public final String key;

    public PageLoader(FolderCache folderCache, String str) {
        this.owner = folderCache;
        this.key = str;
    }

    @Override
    public final void onLoad(DelegatingCallback delegatingCallback) {
        if (this.done) {
            return;
        }
        this.done = true;
        FolderCache folderCache = this.owner;
        TaskStore tasksRemote = folderCache.getRemote();
        String str = this.key;

        // Without a remote store the key leaves closedFolders, so the folder shows again at the
        // next rebuild.
        if (tasksRemote == null) {
            folderCache.closedFolders.remove(str);
            return;
        }
        int syncMode = folderCache.accountId;
        tasksRemote.enqueue(syncMode, true, new ImportQuery(tasksRemote, str, 2), new CapturedCallback(folderCache, 0, str, delegatingCallback, 1));
    }

    @Override
    public final void onCancel(DelegatingCallback delegatingCallback) {
        // A call after the loader has finished answers with status 11 and leaves the cache alone.
        if (this.done) {
            delegatingCallback.onResult(null, new StatusCode(11, null, 0));
            return;
        }
        this.done = true;
        FolderCache folderCache = this.owner;
        // Cancelling reverses the hide applied by requestLoad and republishes state at once.
        folderCache.closedFolders.remove(this.key);
        folderCache.rebuildState();
        delegatingCallback.onResult(null, null);
    }
}
