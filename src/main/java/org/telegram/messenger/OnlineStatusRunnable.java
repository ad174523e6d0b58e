/*
 * Runs one account task picked by mode, using the controller and an int argument. Modes 0 to 4
 * post global notification 283 with the account number and then account notification 147 with the
 * id. Mode 4 first clears cachedItems and posts 254 when pendingCount is zero. Mode 5 removes
 * local-only messages with a matching id from the message list, the per-dialog map and storage.
 * Mode 6 removes one message id, mode 7 stores lastOnlineFromOtherDevice, and any other mode calls
 * processStatus.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

import lists.ListUtils;
import maps.ChatMessagesMap;

public final class OnlineStatusRunnable implements Runnable {
    public final AccountHubFacade controller;
    // selects which task run() performs
    public final int mode;
    /**
     * The int that the chosen task uses: a message id for the notification and removal modes, the
     * value stored as lastOnlineFromOtherDevice in mode 7, or the argument to processStatus.
     */
    public final int messageId;

    public OnlineStatusRunnable(AccountHubFacade accountHubFacade, int i, int i2) {
        this.mode = i2;
        this.controller = accountHubFacade;
        this.messageId = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AccountHubFacade accountHubFacade;
        int id;
        // Mode 0 skips the switch and reaches the shared notification code at the end of run().
        if (i != 0) {
            switch (i) {
                case 1:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    AccountNotifier.getGlobalInstance().postNotification(283, Integer.valueOf(accountHubFacade.currentAccount));
                    accountHubFacade.getNotificationCenter().postNotification(147, Integer.valueOf(id));
                    return;
                case 2:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    AccountNotifier.getGlobalInstance().postNotification(283, Integer.valueOf(accountHubFacade.currentAccount));
                    accountHubFacade.getNotificationCenter().postNotification(147, Integer.valueOf(id));
                    return;
                case 3:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    AccountNotifier.getGlobalInstance().postNotification(283, Integer.valueOf(accountHubFacade.currentAccount));
                    accountHubFacade.getNotificationCenter().postNotification(147, Integer.valueOf(id));
                    return;
                case 4:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    // The cache is cleared and 254 posted only when nothing is pending. The 283
                    // and 147 notifications below are posted either way.
                    if (accountHubFacade.pendingCount == 0) {
                        accountHubFacade.cachedItems.clear();
                        AccountNotifier.getGlobalInstance().postNotification(254, new Object[0]);
                    }
                    AccountNotifier.getGlobalInstance().postNotification(283, Integer.valueOf(accountHubFacade.currentAccount));
                    accountHubFacade.getNotificationCenter().postNotification(147, Integer.valueOf(id));
                    return;
                case 5:
                    accountHubFacade = this.controller;
                    i = this.messageId;
                    ChatMessagesMap chatMessagesMap = accountHubFacade.messagesByDialog;
                    ArrayList arrayList = accountHubFacade.messages;
                    boolean removed = false;
                    for (int index = 0; index < arrayList.size(); index++) {
                        MessageObject messageObject = (MessageObject) arrayList.get(index);
                        // Ids are compared by absolute value, so an argument of 7 matches a
                        // local-only message whose id is 7 or -7. Messages that are not local-only
                        // never match.
                        boolean matches = messageObject.isLocalOnly && Math.abs(messageObject.getId()) == i;
                        if (matches) {
                            arrayList.remove(index);
                            // Per-dialog messages are kept in a SparseArray keyed by message id,
                            // found through the message's dialog id.
                            SparseArray byId = (SparseArray) chatMessagesMap.get(MessageObject.getDialogId(messageObject.messageData));
                            if (byId != null) {
                                byId.remove(messageObject.getId());
                            }
                            // A dialog entry whose array is left empty is removed, so the map does
                            // not keep empty arrays.
                            if (byId != null && byId.size() <= 0) {
                                chatMessagesMap.remove(MessageObject.getDialogId(messageObject.messageData));
                            }
                            ArrayList ids = new ArrayList();
                            ids.add(Integer.valueOf(messageObject.getId()));
                            // Each match is deleted from storage on its own, under its own dialog
                            // id.
                            accountHubFacade.getMessagesStorage().deleteMessages(ids, MessageObject.getDialogId(messageObject.messageData));
                            // Removing shifts later elements down by one, so the index is stepped
                            // back. After removing index 2, the old index 3 is checked next
                            // instead of being skipped.
                            index--;
                            removed = true;
                        }
                    }
                    // notifyMessagesChanged(false) runs once after the loop, and only if at least
                    // one message was removed.
                    if (removed) {
                        accountHubFacade.notifyMessagesChanged(false);
                        return;
                    }
                    return;
                case 6:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    ChatMessagesMap chatMessagesMap2 = new ChatMessagesMap();
                    // The id goes into a one-element list under key 0L, and removeMessages gets
                    // that map with false.
                    chatMessagesMap2.putValue(ListUtils.listOf(new Integer[]{id}), 0L);
                    accountHubFacade.removeMessages(chatMessagesMap2, false);
                    return;
                case 7:
                    accountHubFacade = this.controller;
                    id = this.messageId;
                    if (BuildVars.loggingEnabled) {
                        FileLog.debug("set last online from other device = " + id);
                    }
                    accountHubFacade.lastOnlineFromOtherDevice = id;
                    return;
                default:
                    // Reached for every mode above 7 or below 0.
                    this.controller.processStatus(this.messageId);
                    return;
            }
        }
        accountHubFacade = this.controller;
        id = this.messageId;
        AccountNotifier.getGlobalInstance().postNotification(283, Integer.valueOf(accountHubFacade.currentAccount));
        accountHubFacade.getNotificationCenter().postNotification(147, Integer.valueOf(id));
    }
}
