package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.GlassListView;

/** The user's own usernames in their order; changed once dragged, until the order is sent. */
public class UsernamesList {
    public final int account;
    public final GlassListView listView;
    public final ArrayList<TLRPC.TL_username> usernames = new ArrayList<>();
    public boolean changed;
    /** The screen that shows the list (null until it is shown). */
    public UsernamesFragment fragment;

    public UsernamesList(int account, GlassListView listView) {
        this.account = account;
        this.listView = listView;
    }

    /** Sends the new order of the active usernames, once, after a drag changed it; nothing waits for the answer. */
    public static void commitOrder(UsernamesList list) {
        if (!list.changed) {
            return;
        }
        list.changed = false;
        TLRPC.TL_account_reorderUsernames request = new TLRPC.TL_account_reorderUsernames();
        for (TLRPC.TL_username username : list.usernames) {
            if (username.active) {
                request.order.add(username.username);
            }
        }
        ConnectionsManager.getInstance(list.account).sendRequest(request, null);
    }
}
