package org.telegram.messenger;

import android.util.SparseArray;

/**
 * Kind 1, on the UI thread: messages sent from here that the server now knows by new ids (key the
 * new id, value {dialog id, local id}) are announced, one messageReceivedByServer each.
 */
public final class bl implements Runnable {
    public final MessagesController controller;
    public final SparseArray<long[]> ids;
    public final int kind;

    public bl(MessagesController controller, SparseArray<long[]> ids, int kind) {
        this.controller = controller;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void run() {
        NotificationCenter center = NotificationCenter.getInstance(controller.currentAccount);
        for (int i = 0; i < ids.size(); i++) {
            long[] entry = ids.valueAt(i);
            center.postNotificationName(NotificationCenter.messageReceivedByServer, (int) entry[1], ids.keyAt(i), entry[0]);
        }
    }
}
