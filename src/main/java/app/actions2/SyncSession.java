/*
 * Keeps one state object up to date for every registered listener. The constructor builds a first
 * folder. register, addObserver and refreshIfNeeded subscribe the session to the account's
 * connection once, and each change the connection reports rebuilds the folder and passes it to
 * every listener. Apart from enqueueSend, the request methods answer their callback at once and
 * never touch the connection. release ends the subscription and drops all listeners, and from then
 * on getConnection returns null.
 */
package app.actions2;

import app.actions.ActionHandler;
import app.actions.CapturedCallback;
import app.dispatch.CacheHolder;
import app.folders.DialogEntry;
import app.folders.DialogFolder;
import app.folders.FolderBuilder;
import app.folders.FolderFilter;
import app.folders.FolderUtils;
import app.folders.IndexedKey;
import app.folders.StatusCode;
import app.legacyimport.Assignee;
import app.tasks2.DelegatingCallback;
import app.tasks4.ChangeListener;
import app.tasks4.Notifier;
import app.tasks4.ProtocolException;
import app.tasks4.QueuedItem;
import app.tasks4.SyncTask;
import app.tasks4.TaskContent;
import app.tasks4.TaskEntry;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;
import app.tasks4.UserAnnotation;
import app.ui.callbacks.CallbackDispatcher;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import org.telegram.ui.ActionBar.e2_2;

/**
 * The Cloud Tasks side of the task screens for one account slot (folderId 1): the account's synced
 * lists and tasks as a DialogFolder, and new tasks sent through its TasksCloudAccount. While Cloud
 * Tasks cannot run for the account the folder is empty and unreadChatCount holds the access state
 * (2: no Pro access, 3: no consent). Changes other than adding a task are made in the cloud task
 * editor; here they answer status 17.
 */
public final class SyncSession implements CacheApi, ChangeListener {
    public final int accountId;
    public final long ownerId;
    public final ArrayList<StateListener> listeners = new ArrayList<>();
    /**
     * Fragments are kept by identity, not equals, and the value is only a marker. Adding one
     * subscribes the session just as register does.
     */
    public final IdentityHashMap<e2_2, Boolean> observers = new IdentityHashMap<>();
    /**
     * Replaced whole on each rebuild, never changed in place. It is non-null from the constructor
     * on.
     */
    public DialogFolder state;
    /**
     * Null until the first successful subscription, and null again after release.
     */
    public Notifier subscription;
    /**
     * Once set it stays set. It makes getConnection return null, so any later rebuild gives an
     * empty folder.
     */
    public boolean released;

    public SyncSession(int accountId, long ownerId) {
        this.accountId = accountId;
        this.ownerId = ownerId;
        // Fills state before anyone can call getState or register. No listener exists yet, so
        // nobody is told.
        rebuildState(null);
    }

    /** The account's Cloud Tasks connection, or null while Cloud Tasks cannot run for it. */
    public TasksCloudAccount getConnection() {
        // Account state 1 is the only one in which a connection is handed out.
        if (released || TaskSyncHelper.checkAccountState(accountId) != 1) {
            return null;
        }
        return TasksCloudAccount.forAccount(accountId);
    }

    /** Stops listening to the account; the session publishes nothing after this. */
    public void release() {
        // Makes a second call a no-op, so notifyDone runs at most once.
        if (released) {
            return;
        }
        released = true;
        if (subscription != null) {
            subscription.notifyDone();
            subscription = null;
        }
        // Later direct rebuilds, for example from refreshIfNeeded, still replace state but reach
        // no one.
        listeners.clear();
        observers.clear();
    }

    @Override
    public void onChange(TaskSnapshot snapshot) {
        // Snapshots that arrive after release are dropped.
        if (!released) {
            rebuildState(snapshot);
        }
    }

    /** Builds the folder from the snapshot (none: the connection's last one) and tells the listeners. */
    public void rebuildState(TaskSnapshot snapshot) {
        TasksCloudAccount connection = getConnection();
        FolderBuilder builder = new FolderBuilder(1);
        if (connection == null) {
            int access = TaskSyncHelper.checkAccountState(accountId);
            // Access can be 1 here only after release, and then the count is 0, not 1. For
            // example, released while access is 1 gives 0, and no Pro access gives 2.
            builder.unreadChatCount = access == 1 ? 0 : access;
        } else {
            TaskSnapshot current = snapshot != null ? snapshot : connection.accountState;
            // A connection that has no snapshot yet gives an empty folder with hasUnread false.
            builder.hasUnread = current != null;
            if (current != null) {
                ArrayList<DialogEntry> entries = new ArrayList<>();
                for (Object o : current.members) {
                    TaskEntry entry = (TaskEntry) o;
                    // Hidden tasks and tasks without content get no row.
                    if (!entry.isVisible || entry.content == null) {
                        continue;
                    }
                    TaskContent content = entry.content;
                    IndexedKey key = new IndexedKey();
                    key.key = entry.id;
                    key.subtitle = content.title;
                    key.title = content.listId;
                    key.date = FolderUtils.toSeconds(content.dueAt);
                    // Both a cancel time and the cancelled flag are needed to set this.
                    key.isPinned = entry.cancelledAt != null && entry.isCancelled;
                    UserAnnotation annotation = content.annotation;
                    if (annotation != null) {
                        long peer = 0;
                        // A missing or non-numeric id, such as null or "abc", leaves peer at 0.
                        // The assignee is still made from the display name.
                        try {
                            peer = Long.parseLong(annotation.telegramUserId);
                        } catch (NumberFormatException ignored) {
                        }
                        key.assignee = new Assignee(peer, annotation.displayName);
                    }
                    key.editable = true;
                    key.selectable = true;
                    // Every row is editable and selectable. The changes themselves are refused
                    // with status 17 elsewhere in this class.
                    entries.add(new DialogEntry(key));
                }
                ArrayList<FolderFilter> filters = new ArrayList<>();
                for (Object o : current.labels) {
                    QueuedItem list = (QueuedItem) o;
                    // Each task list becomes a filter of type 1, keyed by its id and shown with
                    // its label.
                    filters.add(new FolderFilter(1, list.id, list.label, false));
                }
                builder.entries = entries;
                builder.filters = filters;
            }
        }
        state = new DialogFolder(builder);
        // Iterates over a copy, so a listener may register or drop listeners from inside its
        // callback.
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    private void ensureSubscribed() {
        // Keeps at most one subscription. It does nothing after release or while Cloud Tasks
        // cannot run.
        if (subscription == null && !released) {
            TasksCloudAccount connection = getConnection();
            if (connection != null) {
                try {
                    subscription = connection.addObserver(this);
                } catch (RuntimeException e) {
                    // A failed subscribe leaves the field null, so the next register, addObserver
                    // or refresh tries again.
                    subscription = null;
                }
            }
        }
    }

    private static StatusCode statusOf(ProtocolException error) {
        // Its only caller passes a non-null error, so in practice this is 18 with the error's
        // detail.
        return new StatusCode(error != null ? 18 : 0, error != null ? error.detail : null, 0);
    }

    @Override
    public void loadStatus(Assignee assignee, androidx.car.app.utils.a_2 callbackDispatcher) {
        // A null status with a null result: no error and nothing to load.
        callbackDispatcher.onResult(null, (StatusCode) null);
    }

    @Override
    public int getLimit() {
        return 80;
    }

    @Override
    public void fetchFolderInfo(String key, DelegatingCallback callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }

    /** A new cloud task in the list (none: no list), for the assignee when one is given. */
    @Override
    public void enqueueSend(String listId, String title, Assignee assignee, Long dueAt, ResultHandler handler) {
        TasksCloudAccount connection = getConnection();
        if (connection == null) {
            // With no connection the handler hears 18, the same code as a protocol error.
            handler.onResult(null, new StatusCode(18, null, 0));
            return;
        }
        TaskContent content;
        try {
            UserAnnotation annotation = assignee != null ? new UserAnnotation(String.valueOf(assignee.peerId), assignee.displayName) : null;
            content = new TaskContent(listId, title, null, dueAt, 0, 0, annotation);
        } catch (IllegalArgumentException e) {
            // The task content was rejected when built, so the handler hears 19 and nothing is
            // sent.
            handler.onResult(null, new StatusCode(19, null, 0));
            return;
        }
        String recipient = assignee != null ? String.valueOf(assignee.peerId) : null;
        // Success reaches the handler with a null status. The folder is not rebuilt here; a new
        // row shows only on a later rebuild.
        connection.submitAsync((result, error) -> handler.onResult(result, error != null ? statusOf(error) : null),
                new SyncTask(content, recipient));
    }

    @Override
    public void fetchPage(String key, String name, CapturedCallback callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }

    @Override
    public void setFolderFlag(String key, boolean flag, DelegatingCallback callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }

    @Override
    public void refreshIfNeeded() {
        // Subscribes first, so that changes caused by this refresh can reach onChange.
        ensureSubscribed();
        TasksCloudAccount connection = getConnection();
        if (connection != null) {
            // The refresh runs asynchronously and is not awaited.
            connection.runAsync(sync -> {
                sync.refresh();
                return null;
            });
        }
        // Publishes the connection's last snapshot at once, so listeners see it before the refresh
        // ends.
        rebuildState(null);
    }

    @Override
    public int getSyncMode() {
        return 1;
    }

    @Override
    public void enqueueFetch(String key, ActionHandler handler) {
        handler.onResult(null, new StatusCode(17, null, 0));
    }

    @Override
    public void addObserver(e2_2 fragment) {
        observers.put(fragment, Boolean.TRUE);
        ensureSubscribed();
    }

    @Override
    public void removeObserver(e2_2 fragment) {
        // The subscription stays open until release, even when no observers are left.
        observers.remove(fragment);
    }

    @Override
    public DialogFolder getState() {
        return state;
    }

    @Override
    public void fetchFolder(String key, CallbackDispatcher callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }

    @Override
    public void openFolder(long id) {
    }

    @Override
    public void deleteFolder(String key, DelegatingCallback callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }

    @Override
    public CacheHolder register(StateListener listener) {
        listeners.add(listener);
        ensureSubscribed();
        // A new listener gets the current folder immediately, without waiting for a change.
        listener.onStateChanged(state);
        return new CacheHolder(17, this, listener);
    }

    @Override
    public void requestLoad(String key, androidx.car.app.utils.a_2 callback) {
        callback.onResult(null, new StatusCode(17, null, 0));
    }
}
