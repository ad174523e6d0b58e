/*
 * Runs one step for a user picked from a dialog; in this class only kind 8 acts, opening that
 * user's profile screen on top of the given fragment.
 */
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** A step on a user from a dialog; kind 8 opens the user's profile from the fragment. */
public final class UserInfoTask implements Runnable {
    public final int kind;
    public final TLRPC.User user;
    public final BaseFragment fragment;
    public final TLRPC.UserFull userFull;
    public final boolean flag;

    public UserInfoTask(int kind, TLRPC.User user, BaseFragment fragment, TLRPC.UserFull userFull, boolean flag) {
        this.kind = kind;
        this.user = user;
        this.fragment = fragment;
        this.userFull = userFull;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Any other kind, or a null user, makes run do nothing; the profile screen learns which
        // user to show from the "user_id" argument alone.
        if (kind == 8 && user != null) {
            Bundle args = new Bundle();
            args.putLong("user_id", user.id);
            fragment.presentFragment(new ProfileActivity(args));
        }
    }
}
