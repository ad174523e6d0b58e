package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** A channel's info screen: its usernames, the fixed ones first, and whether they are being reordered. */
public class ChannelInfo extends BaseFragment {
    public TLRPC.Chat chat;
    public final ArrayList<TLRPC.TL_username> usernames = new ArrayList<>();
    public final ArrayList<TLRPC.TL_username> fixedUsernames = new ArrayList<>();
    public boolean reordering;
}
