/*
 * Handles the creation of a list. On completion it tracks the event and syncs the folder cache.
 * After the sync it picks the newest tag whose title equals parentId and whose id is not excluded,
 * and posts that id to the handler on the UI thread. onComplete creates a second instance as the
 * sync follow-up, using the constructor with the other parameter order.
 */
package app.actions2;

import app.actions.ActionHandler;
import app.migration.CompletionListener;
import app.migration.ErrorCode;
import app.migration.Tag;
import app.runnables.ResultRunnable;
import app.tasks4.TaskSyncHelper;

import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;

public final class LatestEntryCallback implements ResultCallback2, CompletionListener {
    public final FolderCache cache;
    public final ActionHandler handler;
    public final HashSet excludedKeys;
    public final String parentId;

    public LatestEntryCallback(FolderCache cache, ActionHandler handler, HashSet excludedKeys, String parentId) {
        this.cache = cache;
        this.handler = handler;
        this.excludedKeys = excludedKeys;
        this.parentId = parentId;
    }

    public LatestEntryCallback(FolderCache cache, HashSet excludedKeys, String parentId, ActionHandler handler) {
        this.cache = cache;
        this.excludedKeys = excludedKeys;
        this.parentId = parentId;
        this.handler = handler;
    }

    @Override
    public void onResult(boolean success) {
        FolderCache cache = this.cache;
        String latestKey = null;
        if (success && cache.folderList != null) {
            // Picks the newest folder titled parentId whose key is not excluded
            long latestVersion = Long.MIN_VALUE;
            for (Tag tag : (List<Tag>) cache.folderList.tags) {
                String key = tag.id;
                if (!excludedKeys.contains(key)) {
                    String value = tag.title;
                    if (parentId.equals(value)) {
                        long version = tag.order;
                        // The >= lets a later tag with equal order replace an earlier one. For
                        // example, orders 3, 5, 5 pick the second 5.
                        if (version >= latestVersion) {
                            latestKey = tag.id;
                            latestVersion = version;
                        }
                    }
                }
            }
        }
        // The queue advances before the result is posted, whether or not a tag was found.
        // latestKey stays null on failure or when nothing matches.
        cache.runNextQueued();
        AndroidUtilities.runOnUIThread(new ResultRunnable(3, this.handler, latestKey));
    }

    @Override
    public void onComplete(Object result, ErrorCode error) {
        FolderCache cache = this.cache;
        ActionHandler handler = this.handler;
        HashSet excludedKeys = this.excludedKeys;
        String parentId = this.parentId;
        // On error the queue advances and the status is reported, with no tracking or sync.
        if (error != null) {
            cache.runNextQueued();
            cache.onStatusResult(error, handler);
            return;
        }
        // Tracking happens before the sync is started.
        TaskSyncHelper.store.trackListCreated(cache.accountId, false);
        cache.sync(new LatestEntryCallback(cache, excludedKeys, parentId, handler));
    }
}
