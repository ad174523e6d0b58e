package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** The info screen of a chat ("chat_id" in the arguments), shown at once from cached full info where there is some. */
public class ChatInfoFragment extends BaseFragment {
    public TLRPC.ChatFull chatInfo;

    public ChatInfoFragment(Bundle args) {
        super(args);
    }

    public void setInitialInfo(TLRPC.ChatFull chatFull) {
        chatInfo = chatFull;
    }
}
