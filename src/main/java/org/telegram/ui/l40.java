package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A chat's screen in the launch activity (Z1) that can add a user to its chat: k1 holds the
 * account it works in, and k1() gives the chat's id.
 */
public class l40 extends BaseFragment {
    /** The account a screen works in. */
    public static final class AccountRef {
        public final int a;

        public AccountRef(int a) {
            this.a = a;
        }
    }

    public final LaunchActivity Z1;
    public final AccountRef k1;
    public final long chatId;

    public l40(LaunchActivity activity, int account, long chatId) {
        this.Z1 = activity;
        this.k1 = new AccountRef(account);
        this.chatId = chatId;
        setCurrentAccount(account);
    }

    public long k1() {
        return chatId;
    }
}
