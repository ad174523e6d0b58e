package app.animation.listeners;

import app.actions2.FolderCache;
import app.actions2.LanguageSelectCallback;
import app.actions2.ResultHandler;
import app.folders.StatusCode;
import app.legacyimport.Assignee;
import app.migration.TaskSaver;
import app.migration.TaskStore;

import java.util.HashSet;

/**
 * Kind 8: one queued "add task" of a FolderCache. It saves a new task with the title and due time
 * into the folder; LanguageSelectCallback then syncs the cache, picks the new task out (the one
 * record not there before), gives it the assignee and answers the handler, and the next queued
 * work runs.
 */
public final class SendTask implements Runnable {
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
        HashSet existing = new HashSet(cache.folders.keySet());
        // The board keeps due times in milliseconds; the task bar has them in seconds.
        store.enqueue(account, true, new TaskSaver(store, title, null, dueAt != null ? dueAt * 1000L : null, 0, folderId, null, account, false),
                new LanguageSelectCallback(cache, handler, dueAt, folderId, existing, title, true, assignee));
    }
}
