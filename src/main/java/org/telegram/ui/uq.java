package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The messenger's chat members screen, as far as the app's parts use it: opened with "chat_id" and
 * "type" (0: the admins, 1: the removed users), and handed the chat's full info.
 */
public class uq extends BaseFragment {
    public long chatId;
    public int type;
    public TLRPC.ChatFull info;

    public uq(Bundle args) {
        super(args);
        if (args != null) {
            chatId = args.getLong("chat_id");
            type = args.getInt("type");
        }
    }

    /** The chat's full info, known before the screen opens. */
    public void E0(TLRPC.ChatFull chatFull) {
        info = chatFull;
    }
}
