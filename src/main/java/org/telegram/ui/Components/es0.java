package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A profile's shared content (media, gifts, posts...) in tabs: x1 the screen it is on, f1 or g1
 * the chat's or user's full info; the main tab is the one the profile opens on.
 */
public class es0 {
    public BaseFragment x1;
    public TLRPC.ChatFull f1;
    public TLRPC.UserFull g1;
    public int mainTabUpdates;

    /** The profile tab for the shared-content tab id. */
    public static TLRPC.ProfileTab o0(int id, boolean create) {
        TLRPC.TL_profileTab tab = new TLRPC.TL_profileTab();
        tab.type = id;
        return tab;
    }

    /** Shows the tabs again after the main tab changed. */
    public void N1(boolean animated) {
        mainTabUpdates++;
    }
}
