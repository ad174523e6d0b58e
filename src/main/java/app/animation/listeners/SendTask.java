package app.animation.listeners;

import app.actions2.FolderCache;
import app.actions2.ResultHandler;
import app.folders.StatusCode;
import app.legacyimport.Assignee;
import app.migration.ErrorCode;
import app.migration.KeptDeletedEvent;
import app.migration.TaskSaver;
import app.migration.TaskStore;

/**
 * Kind 8: one queued "add task" of a FolderCache. It saves a new task with the title and due time
 * into the folder, answers the handler (a null result, or the mapped status on failure), syncs the
 * cache and lets the next queued work run. The local store keeps no assignee, so it is not saved.
 */
public final class SendTask implements Runnable, KeptDeletedEvent {
    public final FolderCache cache;
    public final ResultHandler handler;
    public final String folderId;
    public final String title;
    public final Long dueAt;
    public final Assignee assignee;
    public final int kind;

    public SendTask(FolderCache cache, ResultHandler handler, String folderId, String title, Long dueAt,
                    Assignee assignee, int kind) {
        this.cache = cache;
        this.handler = handler;
        this.folderId = folderId;
        this.title = title;
        this.dueAt = dueAt;
        this.assignee = assignee;
        this.kind = kind;
    }

    @Override
    public void run() {
        TaskStore store = cache.getRemote();
        if (store == null) {
            handler.onResult(null, new StatusCode(18, null, 0));
            cache.runNextQueued();
            return;
        }
        int account = cache.accountId;
        store.enqueue(account, true, new TaskSaver(store, title, null, dueAt, 0, folderId, null, account, false), this);
    }

    @Override
    public void onResult(Object result, ErrorCode error) {
        if (error != null) {
            cache.onStatusResult(error, handler);
        } else {
            cache.sync(null);
            handler.onResult(null, null);
        }
        cache.runNextQueued();
    }
}
