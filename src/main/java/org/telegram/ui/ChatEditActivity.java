package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** The screen that edits a group's or channel's settings. */
public class ChatEditActivity extends BaseFragment {
    public TLRPC.ChatFull chatInfo;
}
