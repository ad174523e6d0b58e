package org.telegram.ui.Components;

import android.widget.FrameLayout;

import app.dispatch2.JoinRequestsList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** The pending join requests of a chat shown as a screen of its own, with its own action bar. */
public class FragmentJoinRequests extends JoinRequestsList {
    public final BaseFragment host;

    public FragmentJoinRequests(BaseFragment host, BaseFragment fragment, FrameLayout layout, long dialogId) {
        super(fragment, layout, dialogId, true);
        this.host = host;
    }

    @Override
    public void onAddClicked(TLRPC.TL_chatInviteImporter importer) {
        hideJoinRequest(importer, true);
    }

    @Override
    public void onDismissClicked(TLRPC.TL_chatInviteImporter importer) {
        hideJoinRequest(importer, false);
    }
}
