/*
 * Holds one account's local-only messages in two views, an ordered list and a per-dialog map keyed
 * by message id, and announces changes through the account's notification center. Adding a message
 * marks it local and files it in both views. Removal scans the list from the end and prunes the
 * dialog map, dropping a dialog's entry once it is empty. A change notice goes out only when
 * something was actually removed. processStatus stores the status and posts an interface refresh.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

import maps.ChatMessagesMap;

/**
 * One account's local-only messages (shown before or instead of a server copy) and its online
 * status as reported by other devices.
 */
public class AccountHubFacade extends AccountHost {
    public static final int localMessagesChanged = 1100;

    /**
     * One lazily created instance per account slot, guarded by this array's monitor; an index
     * outside the slots throws.
     */
    private static final AccountHubFacade[] instances = new AccountHubFacade[UserConfig.MAX_ACCOUNT_COUNT];

    public final ArrayList<MessageObject> messages = new ArrayList<>();
    public final ChatMessagesMap<SparseArray<MessageObject>> messagesByDialog = new ChatMessagesMap<>();
    public final ArrayList<Object> cachedItems = new ArrayList<>();
    public int pendingCount;
    public int lastOnlineFromOtherDevice;
    public int lastStatus;

    public AccountHubFacade(int account) {
        super(account);
    }

    public static AccountHubFacade getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new AccountHubFacade(account);
            }
            return instances[account];
        }
    }

    /** Adds a local-only message (isLocalOnly is set). */
    public void addLocalMessage(MessageObject messageObject) {
        messageObject.isLocalOnly = true;
        messages.add(messageObject);
        long dialogId = MessageObject.getDialogId(messageObject.messageOwner);
        SparseArray<MessageObject> byId = messagesByDialog.get(dialogId);
        if (byId == null) {
            byId = new SparseArray<>();
            messagesByDialog.put(dialogId, byId);
        }
        byId.put(messageObject.getId(), messageObject);
    }

    /** Removes the local messages whose ids are listed under each key of the map. */
    public void removeMessages(ChatMessagesMap<ArrayList<Integer>> ids, boolean notify) {
        boolean removed = false;
        // The map's keys are never consulted: each id list is matched against every local message,
        // whatever its dialog.
        for (int k = 0; k < ids.size(); k++) {
            ArrayList<Integer> list = ids.valueAt(k);
            // Walks backwards so that removing at i does not shift entries still to be visited.
            // Ids are compared by absolute value, so a message with a negative id matches its
            // positive listing.
            for (int i = messages.size() - 1; i >= 0; i--) {
                MessageObject messageObject = messages.get(i);
                if (list.contains(Math.abs(messageObject.getId()))) {
                    messages.remove(i);
                    long dialogId = MessageObject.getDialogId(messageObject.messageOwner);
                    SparseArray<MessageObject> byId = messagesByDialog.get(dialogId);
                    if (byId != null) {
                        byId.remove(messageObject.getId());
                        // Empty dialogs are dropped so the map holds only dialogs that still have
                        // local messages.
                        if (byId.size() == 0) {
                            messagesByDialog.remove(dialogId);
                        }
                    }
                    removed = true;
                }
            }
        }
        if (removed) {
            notifyMessagesChanged(notify);
        }
    }

    public void notifyMessagesChanged(boolean scrollToEnd) {
        getNotificationCenter().postNotification(localMessagesChanged, scrollToEnd);
    }

    /** The account's own status as another device set it (the time until which it shows online). */
    public void processStatus(int status) {
        lastStatus = status;
        getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, 4);
    }
}
