/*
 * Runs one controller reset or notification task picked by mode. Some modes clear flags
 * (isSyncing, isResetting), some post interface or numbered notifications, and modes 4 and 5 empty
 * groups of controller collections. Modes 10, 12 and the default resolve the pending callback,
 * with true or false, and then clear it.
 */
package org.telegram.messenger;

public final class StateResetRunnable implements Runnable {
    public final MessagesController controller;
    // selects which of the reset tasks run() performs
    public final int mode;

    public StateResetRunnable(MessagesController accountHub, int i) {
        this.mode = i;
        this.controller = accountHub;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Only the flag changes; no notification follows.
                this.controller.isSyncing = false;
                return;
            case 1:
                this.controller.getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, 8192);
                return;
            case 2: {
                MessagesController accountHub = this.controller;
                // The notification is posted before refreshAfterUpdate runs.
                accountHub.getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, 524288);
                accountHub.refreshAfterUpdate();
                return;
            }
            case 3:
                this.controller.getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, 4);
                return;
            case 4: {
                MessagesController accountHub = this.controller;
                // Empties every pending and loading collection and the read tasks, zeroes the
                // three last-load times, marks the cache not loaded and drops the cached request
                // and response. The controller's load state then matches a fresh start.
                accountHub.pendingDialogs.clear();
                accountHub.pendingDialogsById.clear();
                accountHub.pendingDialogIds.clear();
                accountHub.pendingDialogPeers.clear();
                accountHub.loadingChats.clear();
                accountHub.loadingUsers.clear();
                accountHub.loadingPeers.clear();
                accountHub.loadingChatsById.clear();
                accountHub.loadingUsersById.clear();
                accountHub.lastChatsLoadTime = 0L;
                accountHub.lastUsersLoadTime = 0L;
                accountHub.lastPeersLoadTime = 0L;
                accountHub.readTasks.clear();
                accountHub.readTasksById.clear();
                accountHub.cacheLoaded = false;
                accountHub.cachedResponse = null;
                accountHub.cachedRequest = null;
                return;
            }
            case 5: {
                FileLog.debug("cleanup: isUpdating = false");
                MessagesController accountHub = this.controller;
                // The connection's updating flag is switched off first. Each update queue
                // (channel, seq, pts, qts) is then cleared together with its start-time map, so no
                // start time is left for an emptied queue.
                accountHub.getConnectionsManager().setIsUpdating(false);
                accountHub.channelUpdatesQueues.clear();
                accountHub.channelUpdatesStartTimes.clear();
                accountHub.seqUpdatesQueue.clear();
                accountHub.seqUpdatesStartTimes.clear();
                accountHub.ptsUpdatesQueue.clear();
                accountHub.ptsUpdatesStartTimes.clear();
                accountHub.qtsUpdatesQueue.clear();
                accountHub.qtsUpdatesStartTimes.clear();
                return;
            }
            case 6: {
                AccountHost accountHost = this.controller;
                // Three notifications are posted in a fixed order: 186, then 184, then 3.
                accountHost.getNotificationCenter().postNotification(186);
                accountHost.getNotificationCenter().postNotification(184);
                accountHost.getNotificationCenter().postNotification(3);
                return;
            }
            case 7:
                this.controller.reloadAfterReset();
                return;
            case 8:
                this.controller.getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, 4);
                return;
            case 9:
                this.controller.isResetting = false;
                return;
            case 10: {
                MessagesController accountHub = this.controller;
                ResultCallback callback = accountHub.pendingCallback;
                // The callback is invoked with TRUE and only then cleared. A null callback does
                // nothing, and later modes cannot invoke the same callback again.
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                    accountHub.pendingCallback = null;
                }
                return;
            }
            case 11:
                this.controller.getNotificationCenter().postNotification(184);
                return;
            case 12: {
                MessagesController accountHub = this.controller;
                ResultCallback callback = accountHub.pendingCallback;
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                    accountHub.pendingCallback = null;
                }
                return;
            }
            default: {
                MessagesController accountHub = this.controller;
                ResultCallback callback = accountHub.pendingCallback;
                if (callback != null) {
                    // Every mode not listed above, including negatives and values above 12,
                    // resolves the callback with FALSE.
                    callback.onResult(Boolean.FALSE);
                    accountHub.pendingCallback = null;
                }
                return;
            }
        }
    }
}
