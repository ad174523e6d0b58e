package app.actions2;

import app.actions.ActionHandler;
import app.actions.CapturedCallback;
import app.animation.listeners.SendTask;
import app.dispatch.CacheHolder;
import app.dispatch3.IndexComparator;
import app.status.AccountStatusMapper;
import app.folders.DialogEntry;
import app.folders.DialogFolder;
import app.folders.IndexedKey;
import app.folders.FolderBuilder;
import app.folders.FolderFilter;
import app.folders.FolderLimits;
import app.folders.FolderUtils;
import app.folders.StatusCode;
import app.legacyimport.Assignee;
import app.legacyimport.AssigneeStore;
import app.legacyimport.AssigneeWriteTask;
import app.legacyimport.LegacyImporter;
import app.migration.ChangeSet;
import app.migration.DialogRecord;
import app.migration.ErrorCode;
import app.migration.ImportQuery;
import app.migration.MigrationRecord;
import app.migration.MigrationRegistry;
import app.migration.ReadQuery;
import app.migration.Tag;
import app.migration.TaskStore;
import app.tasks2.DelegatingCallback;
import app.tasks4.MigrationState;
import app.tasks4.Notifier;
import app.tasks4.ProtocolStrings;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;
import app.ui.callbacks.CallbackDispatcher;

import org.telegram.messenger.q00;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.ui.ActionBar.e2_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Per-account folder cache tied to the stamp it was built with. Remote work happens only while the
 * cache is not destroyed and the stamp still matches. Each rebuild replaces state and notifies
 * every registered StateListener.
 */
public final class FolderCache implements CacheApi, rr, RowHint.RefreshTarget {
    public final int accountId;
    public boolean active;
    public boolean busy;
    public ChangeSet folderList;
    public final HashMap folders;
    public MigrationState connectionState;
    public boolean destroyed;
    public DialogFolder state;
    /**
     * Keyed by observer identity; the Boolean values carry no meaning.
     */
    public final IdentityHashMap listeners = new IdentityHashMap();
    public final ArrayDeque queue = new ArrayDeque();
    public HashMap labels;
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * Local ids hidden while a PageLoader is pending. rebuildState leaves them out.
     */
    public final HashSet closedFolders;
    public MigrationRecord syncState;
    public int refreshCount;
    public boolean pendingRefresh;
    public Notifier updateSubscription;
    public boolean started;
    public boolean observing;
    public boolean pinned;
    public final long stamp;

    /**
     * Starts with an empty folder state, so getState never returns null before the first rebuild.
     */
    public FolderCache(int accountId, long stamp) {
        HashMap linkedHashMap = new HashMap();
        FolderBuilder builder2 = new FolderBuilder(2);
        DialogFolder folderState = new DialogFolder(builder2);
        this.folders = linkedHashMap;
        this.connectionState = MigrationState.NONE;
        this.closedFolders = new HashSet();
        this.state = folderState;
        this.accountId = accountId;
        this.stamp = stamp;
    }

    /**
     * Maps ErrorCode by ordinal. Ordinal 0 and anything past 6 give status 19, so reordering
     * ErrorCode changes the result.
     */
    public static StatusCode mapStatus(ErrorCode errorCode) {
        return switch (errorCode.ordinal()) {
            case 1 -> new StatusCode(4, null, 0);
            case 2 -> new StatusCode(18, null, 0);
            case 3 -> new StatusCode(6, null, 0);
            case 4 -> new StatusCode(5, null, 0);
            case 5 -> new StatusCode(1, null, 0);
            case 6 -> new StatusCode(2, null, 0);
            default -> new StatusCode(19, null, 0);
        };
    }

    /**
     * Each call takes a new sequence number, which is handed to RowHint. With no active connection
     * or no remote, the cached syncState is dropped instead.
     */
    public final void scheduleRefresh() {
        int refreshCount = this.refreshCount + 1;
        this.refreshCount = refreshCount;
        TaskStore tasksRemote = this.getRemote();
        if (!this.connectionState.isActive() || tasksRemote == null) {
            this.syncState = null;
            return;
        }
        tasksRemote.enqueue(this.accountId, false, new ReadQuery(tasksRemote, 1), new RowHint(this, refreshCount, 0));
    }

    @Override
    public final int latestRefresh() {
        return this.refreshCount;
    }

    /** Keeps the migration record of the latest refresh and republishes the state. */
    @Override
    public final void onRefreshed(MigrationRecord record) {
        if (this.destroyed) {
            return;
        }
        this.syncState = record;
        this.rebuildState();
    }

    /**
     * ARCHIVED rereads connection state and NOT_FOUND triggers a sync. The handler always gets a
     * null result with the mapped status.
     */
    public final void onStatusResult(ErrorCode errorCode, ResultHandler resultHandler) {
        if (errorCode == ErrorCode.ARCHIVED) {
            this.resetState();
        } else if (errorCode == ErrorCode.NOT_FOUND) {
            this.sync(null);
        }
        resultHandler.onResult(null, FolderCache.mapStatus(errorCode));
    }

    /**
     * labels is created lazily. An equal value is a no-op and null removes the key. Every real
     * change, including a removal, is also posted to AssigneeStore.
     */
    public final void setLabel(String key, Assignee assignee) {
        if (this.labels == null) {
            this.labels = new HashMap<>();
        }

        if (Objects.equals(this.labels.get(key), assignee)) {
            return;
        }

        if (assignee == null) {
            this.labels.remove(key);
        } else {
            this.labels.put(key, assignee);
        }

        AssigneeStore companion = AssigneeStore.INSTANCE;
        companion.store.postRunnable(new AssigneeWriteTask(companion, assignee, stamp, key, 0));
    }

    /**
     * Returns null once destroyed, when the stamp no longer matches, or when the store lookup
     * throws. Callers answer status 18 or skip the work.
     */
    public final TaskStore getRemote() {
        if (!this.destroyed) {
            int accountId = this.accountId;
            if (q00.i(accountId).e() == this.stamp) {
                try {
                    return TaskStore.forCurrentAccount(accountId);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Answers at once with neither a result nor a status.
     */
    @Override
    public final void loadStatus(Assignee assignee, androidx.car.app.utils.a_2 callbackDispatcher) {
        callbackDispatcher.onResult(null, (StatusCode) null);
    }

    @Override
    public final int getLimit() {
        return 80;
    }

    /**
     * Always answers with status 17.
     */
    @Override
    public final void fetchFolderInfo(String str, DelegatingCallback delegatingCallback) {
        delegatingCallback.onResult(null, new StatusCode(17, null, 0));
    }

    /**
     * A null folder defaults to inbox. The send waits behind queued work and starts only when
     * nothing is running and the cache is active.
     */
    @Override
    public final void enqueueSend(String str, String str2, Assignee assignee, Long l, ResultHandler resultHandler) {
        if (str == null) {
            str = "inbox";
        }
        Runnable runnable = new SendTask(this, resultHandler, str, str2, l, assignee, 8);
        this.ensureStarted();
        this.queue.add(runnable);
        if (!this.busy && this.active) {
            this.runNextQueued();
        }
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Only this account's notification matters, and it is ignored after close.
        if (id == wr.migrationStateChanged && account == this.accountId && !this.destroyed) {
            this.resetState();
        }
    }

    @Override
    public final void fetchPage(String str, String str2, CapturedCallback capturedCallback) {
        TaskStore tasksRemote = this.getRemote();
        if (tasksRemote == null) {
            capturedCallback.onResult(null, new StatusCode(18, null, 0));
            return;
        }
        tasksRemote.enqueue(this.accountId, true, new androidx.car.app.utils.a_2(tasksRemote, str2, str, 16), new CacheHolder(16, (Object) this, (Object) capturedCallback));
    }

    @Override
    public final void setFolderFlag(String str, boolean z, DelegatingCallback delegatingCallback) {
        TaskStore tasksRemote = this.getRemote();
        if (tasksRemote == null) {
            delegatingCallback.onResult(null, new StatusCode(18, null, 0));
            return;
        }
        // The record is null for an unknown key and is passed on as is.
        DialogRecord dialogRecord = (DialogRecord) this.folders.get(str);
        tasksRemote.enqueue(this.accountId, true, new app.dispatch3.CallbackDispatcher(tasksRemote, z, str, 4), new ActionDispatcher(this, delegatingCallback, dialogRecord, z, 0));
    }

    /**
     * The first call only starts the cache. Later calls sync and refresh while active and do
     * nothing otherwise.
     */
    @Override
    public final void refreshIfNeeded() {
        if (!this.started) {
            this.ensureStarted();
        } else if (this.active) {
            this.sync(null);
            this.scheduleRefresh();
        }
    }

    @Override
    public final int getSyncMode() {
        return 2;
    }

    @Override
    public final void enqueueFetch(String str, ActionHandler actionHandler) {
        androidx.car.app.utils.b_2 actionTask = new androidx.car.app.utils.b_2(this, actionHandler, str, 29);
        this.ensureStarted();
        this.queue.add(actionTask);
        if (!this.busy && this.active) {
            this.runNextQueued();
        }
    }

    /**
     * Before start, only start is triggered. Once active, connection state is reread first,
     * because scheduleRefresh and updateSubscription both read it.
     */
    @Override
    public final void addObserver(e2_2 baseFragment) {
        this.listeners.put(baseFragment, Boolean.TRUE);
        if (!this.started) {
            this.ensureStarted();
            return;
        }
        if (!this.active) {
            return;
        }
        MigrationState state = MigrationRegistry.getState(this.accountId);
        this.connectionState = state;
        this.scheduleRefresh();
        this.updateSubscription();
        this.sync(null);
    }

    /**
     * Removing the last observer ends the update subscription.
     */
    @Override
    public final void removeObserver(e2_2 baseFragment) {
        this.listeners.remove(baseFragment);
        this.updateSubscription();
    }

    @Override
    public final DialogFolder getState() {
        return this.state;
    }

    @Override
    public final void fetchFolder(String str, CallbackDispatcher callbackDispatcher) {
        TaskStore tasksRemote = this.getRemote();
        if (tasksRemote == null){
            callbackDispatcher.onResult(null, new StatusCode(18, null, 0));
            return;
        }

        // str must not be null. Collects the local ids of all records in that folder. Inbox ones
        // go through fetchFolders one at a time; any other folder uses a single ImportQuery.
        ArrayList arrayList = new ArrayList();
        for (DialogRecord dialogRecord : (Collection<DialogRecord>) this.folders.values()) {
            if (!str.equals(dialogRecord.folderId)) {
                continue;
            }

            arrayList.add(dialogRecord.id);
        }

        if ("inbox".equals(str)) {
            this.fetchFolders(tasksRemote, arrayList, 0, callbackDispatcher);
            return;
        }

        tasksRemote.enqueue(this.accountId, true, new ImportQuery(tasksRemote, str, 3), new androidx.car.app.utils.a_2(this, callbackDispatcher, arrayList, 6));
    }

    @Override
    public final void openFolder(long j) {
    }

    @Override
    public final void deleteFolder(String str, DelegatingCallback delegatingCallback) {
        // Always answers with status 5.
        delegatingCallback.onResult(null, new StatusCode(5, null, 0));
    }

    /**
     * The notification observer is added only on the first register and removed in close. The
     * listener receives the current state before the holder is returned.
     */
    @Override
    public final CacheHolder register(StateListener stateListener) {
        this.pendingTasks.add(stateListener);
        if (!this.observing && !this.destroyed) {
            this.observing = true;
            wr.f(this.accountId).b(this, wr.migrationStateChanged);
        }
        this.ensureStarted();
        stateListener.onStateChanged(this.state);
        return new CacheHolder(17, (Object) this, (Object) stateListener);
    }

    /**
     * Checks run in this order: no remote gives 18, an active migration resets state and gives 2,
     * an unknown or already hidden folder syncs and gives 5. Otherwise the folder is hidden at
     * once, and the returned PageLoader finishes or undoes that.
     */
    @Override
    public final void requestLoad(String str, androidx.car.app.utils.a_2 callbackDispatcher) {
        if (this.getRemote() == null) {
            callbackDispatcher.onResult(null, new StatusCode(18, null, 0));
            return;
        }
        if (MigrationRegistry.getState(this.accountId).isActive()) {
            this.resetState();
            callbackDispatcher.onResult(null, new StatusCode(2, null, 0));
            return;
        }
        if (this.folders.containsKey(str) && !this.closedFolders.contains(str)) {
            this.closedFolders.add(str);
            this.rebuildState();
            callbackDispatcher.onResult(new PageLoader(this, str), (StatusCode) null);
            return;
        }

        this.sync(null);
        callbackDispatcher.onResult(null, new StatusCode(5, null, 0));
    }

    /**
     * Imports entries from index i onward, one per call, handing the index to AddMembersCallback.
     * Past the end it reports the count, syncs and answers with no error. An empty list goes
     * straight to that step.
     */
    public final void fetchFolders(TaskStore taskStore, ArrayList arrayList, int i, CallbackDispatcher callbackDispatcher) {
        if (i >= arrayList.size()) {
            TaskSyncHelper.store.trackListDeleted(this.accountId, arrayList.size(), false);
            this.sync(null);
            callbackDispatcher.onResult(null, null);
            return;
        }

        String str = (String) arrayList.get(i);
        int accountId = this.accountId;
        taskStore.enqueue(accountId, true, new ImportQuery(taskStore, str, 2), new AddMembersCallback(this, callbackDispatcher, str, taskStore, arrayList, i));
    }

    /**
     * Repeated calls do nothing. Unregisters the notification, ends the subscription, drops hidden
     * folders and queued work, then publishes the placeholder state of a destroyed cache.
     */
    public final void close() {
        if (this.destroyed) {
            return;
        }

        this.destroyed = true;
        if (this.observing) {
            this.observing = false;
            wr.f(this.accountId).n(this, wr.migrationStateChanged);
        }

        Notifier iAccountEventsSubscription = this.updateSubscription;
        if (iAccountEventsSubscription != null) {
            iAccountEventsSubscription.notifyDone();
            this.updateSubscription = null;
        }

        this.closedFolders.clear();
        this.queue.clear();
        this.rebuildState();
    }

    /**
     * A subscription is wanted only while not destroyed, with at least one observer and a
     * connection in state 2 with migrationKind 1. Nothing changes when the current subscription
     * already matches. If addObserver throws, none is kept and the next call tries again.
     */
    public final void updateSubscription() {
        boolean z = false;
        if (!this.destroyed && !this.listeners.isEmpty()) {
            MigrationState mig = this.connectionState;
            if (mig.state == 2 && mig.migrationKind == 1) {
                z = true;
            }
        }

        Notifier prev = this.updateSubscription;
        if (z == (prev != null)) {
            return;
        }
        if (!z) {
            prev.notifyDone();
            this.updateSubscription = null;
            return;
        }
        try {
            this.updateSubscription = TasksCloudAccount.forAccount(this.accountId).addObserver(new UpdateHandler(this, 0));
        } catch (RuntimeException e) {
            this.updateSubscription = null;
        }

    }

    /**
     * Without a remote the state is rebuilt locally and the callback, if any, gets false.
     * Otherwise the callback travels with the query.
     */
    public final void sync(ResultCallback2 resultCallback) {
        TaskStore tasksRemote = this.getRemote();
        if (tasksRemote == null) {
            this.rebuildState();
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }

        ReadQuery readQuery = new ReadQuery(tasksRemote, 0);
        CacheHolder cacheHolder = new CacheHolder(18, this, resultCallback);
        tasksRemote.enqueue(this.accountId, false, readQuery, cacheHolder);
    }

    /**
     * Connection state is read first because the three following steps all depend on it.
     */
    public final void resetState() {
        this.connectionState = MigrationRegistry.getState(this.accountId);
        this.scheduleRefresh();
        this.updateSubscription();
        this.rebuildState();
    }

    public final void runNextQueued() {
        Runnable runnable = (Runnable) this.queue.poll();
        boolean hasTask = runnable != null;
        // busy is true only while a task was taken, so an empty queue clears it.
        this.busy = hasTask;
        if (hasTask) {
            runnable.run();
        }
    }

    /**
     * Runs once per cache and never after close. RefreshTask kind 0 is handed to the legacy
     * import.
     */
    public final void ensureStarted() {
        if (!this.started && !this.destroyed) {
            this.started = true;
            int accountId = this.accountId;
            this.connectionState = MigrationRegistry.getState(accountId);
            LegacyImporter.importLegacyBoard(accountId, new RefreshTask(this, 0));
        }
    }


    /**
     * Builds a DialogFolder from folderList, labels and hidden folders and pushes it to every
     * StateListener. A destroyed or stale cache publishes an empty placeholder with unreadCount 2.
     */
    public final void rebuildState() {
        DialogFolder dialogFolder;
        int i = this.accountId;
        if (this.destroyed || q00.i(i).e() != this.stamp) {
            FolderBuilder builder2 = new FolderBuilder(2);
            builder2.unreadCount = 2;
            dialogFolder = new DialogFolder(builder2);
        } else {
            ChangeSet fileSet = this.folderList;
            HashMap hashMap2 = this.labels;

            HashSet closedFolders = this.closedFolders;
            FolderLimits folderLimits = null;

            if (this.connectionState.isActive()) {
                // The short-circuit keeps flags from being indexed unless isValidAccount passed.
                boolean migrationEnabled = MigrationRegistry.isValidAccount(i) && MigrationRegistry.flags[i].get();
                MigrationState migrationState = this.connectionState;
                MigrationRecord row = this.syncState;
                TasksCloudAccount session = MigrationRegistry.getSession(i);
                int[] ackCounts = null;
                // The array is cloned, so later session changes cannot alter this rebuild.
                if (session != null && session.ackCounts != null) {
                    ackCounts = session.ackCounts.clone();
                }

                if (migrationState != null) {
                    int migrationKind = migrationState.migrationKind;
                    int n15 = migrationState.state;
                    if (migrationState.isActive()) {
                        int i2 = 0;
                        if (row != null) {
                            i2 = row.skippedCount;
                        }

                        // State 3 takes precedence over kind 2. Both carry only retries and no
                        // counters.
                        if (n15 == 3) {
                            folderLimits = new FolderLimits(3, 0, 0, 0, i2, false);
                        } else if (migrationKind == 2) {
                            folderLimits = new FolderLimits(2, 0, 0, migrationState.detail, i2, false);
                        } else {
                            int claimedState = 0;
                            if (row != null) {
                                String claimedStateName = row.state;
                                int[] arr2 = AccountStatusMapper.values(5);
                                int length2 = arr2.length;
                                int j = 0;

                                // look up the claim state whose protocol name matches the record
                                while (true) {
                                    // claimedState stays 0 when no claim-state name matches.
                                    claimedState = 0;
                                    if (j >= length2) {
                                        break;
                                    }

                                    int item = arr2[j];
                                    if (!ProtocolStrings.claimStateName(item).equals(claimedStateName)) {
                                        ++j;
                                        continue;
                                    }

                                    claimedState = item;
                                    break;
                                }
                            }

                            int n23 = 0;
                            if (row != null) {
                                n23 = row.listCount + row.taskCount;
                            }

                            // The remaining count applies only to state 2, kind 1, claim 2 with
                            // migration enabled, a positive total and at least two ack counters.
                            // Example: priority 3 plus attempts 4 gives 7; ackCounts[1] of 5
                            // leaves 2, while 9 clamps to 0. Otherwise both numbers become 0.
                            int n26;
                            if (n15 == 2 && migrationKind == 1 && claimedState == 2 && migrationEnabled
                                    && n23 > 0 && ackCounts != null && ackCounts.length > 1) {
                                int n34 = ackCounts[1];
                                n26 = Math.max(0, Math.min(n23, n23 - n34));
                            } else {
                                n26 = 0;
                                n23 = 0;
                            }

                            // The last flag marks that same state 2, kind 1 case when migration is
                            // disabled.
                            folderLimits = new FolderLimits(1, n26, n23, 0, i2, n15 == 2 && migrationKind == 1 && !migrationEnabled);
                        }
                    }
                }
            }

            boolean n29 = this.pinned;
            FolderBuilder builder2 = new FolderBuilder(2);
            builder2.hasUnread = fileSet != null;
            builder2.hasMentions = n29;
            builder2.limits = folderLimits;
            builder2.unreadChatCount = folderLimits != null ? 4 : 0;

            if (fileSet == null) {
                dialogFolder = new DialogFolder(builder2);
            } else {
                List folderRecords = fileSet.records;
                List tags = fileSet.tags;
                HashMap hashMap = new HashMap();

                int n2;
                // Each tag key maps to its position, and this map is handed to IndexComparator for
                // sorting.
                for (n2 = 0; n2 < tags.size(); ++n2) {
                    hashMap.put(((Tag) tags.get(n2)).id, n2);
                }

                ArrayList filtered = new ArrayList(folderRecords.size());
                for (final Object folderRecord : folderRecords) {
                    DialogRecord record = (DialogRecord) folderRecord;
                    if (closedFolders == null || !closedFolders.contains(record.id)) {
                        filtered.add(record);
                    }
                }

                Collections.sort(filtered, new IndexComparator(hashMap, 1));
                ArrayList dialogEntries = new ArrayList(filtered.size());
                int n3 = filtered.size();
                boolean hasInbox = false;
                int i3 = 0;
                while (i3 < n3) {
                    DialogRecord dialogRecord = (DialogRecord) filtered.get(i3);
                    i3++;
                    String localId = dialogRecord.id;
                    // hasInbox decides below whether the inbox tag gets a filter.
                    hasInbox |= "inbox".equals(dialogRecord.folderId);
                    IndexedKey dialogEntry2 = new IndexedKey();
                    dialogEntry2.key = localId;
                    dialogEntry2.subtitle = dialogRecord.title;
                    dialogEntry2.title = dialogRecord.folderId;
                    dialogEntry2.date = FolderUtils.toSeconds(dialogRecord.dueAt);
                    dialogEntry2.isPinned = dialogRecord.completed;
                    dialogEntry2.lastMessageDate = FolderUtils.toSeconds(dialogRecord.completedAt);
                    dialogEntry2.isUnread = false;
                    dialogEntry2.assignee = hashMap2 != null ? (Assignee) hashMap2.get(localId) : null;
                    // without migration limits every entry stays fully usable
                    if (folderLimits == null) {
                        dialogEntry2.editable = true;
                        dialogEntry2.deletable = true;
                        dialogEntry2.selectable = true;
                        dialogEntry2.leavable = false;
                    }
                    dialogEntries.add(new DialogEntry(dialogEntry2));
                }

                ArrayList folderFilters = new ArrayList(tags.size());
                for (final Object o : tags) {
                    final Tag t = (Tag) o;
                    // The inbox filter appears only when a visible record belongs to it. It
                    // carries an empty label and a true flag.
                    if ("inbox".equals(t.id)) {
                        if (hasInbox) {
                            folderFilters.add(new FolderFilter(1, t.id, "", true));
                        }
                    } else {
                        folderFilters.add(new FolderFilter(1, t.id, t.title, false));
                    }
                }

                builder2.filters = folderFilters;
                builder2.entries = dialogEntries;

                dialogFolder = new DialogFolder(builder2);
            }
        }
        // state is replaced before notifying, so listeners calling getState see the new folder.
        this.state = dialogFolder;

        // Iterates over a copy, so a listener may register or unregister during its callback.
        ArrayList l = new ArrayList(this.pendingTasks);
        int n43 = l.size();
        int m = 0;
        while (m < n43) {
            Object o2 = l.get(m);
            ++m;
            ((StateListener) o2).onStateChanged(dialogFolder);
        }
    }
}
