package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The admin-rights editor of one user in one chat; its delegate hears the rights set. */
public class wv0 extends BaseFragment {
    public final long chatId;
    public final long userId;
    public sa1 delegate;

    public wv0(long chatId, long userId, sa1 delegate) {
        this.chatId = chatId;
        this.userId = userId;
        this.delegate = delegate;
    }
}
