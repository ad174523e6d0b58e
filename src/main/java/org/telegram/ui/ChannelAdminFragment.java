package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The admin screen of a channel or forum. */
public class ChannelAdminFragment extends BaseFragment {
    public final long chatId;

    public ChannelAdminFragment(long chatId) {
        this.chatId = chatId;
    }
}
