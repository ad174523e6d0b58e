package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;

/** The sheet that joins a chat by its invite link: a the account, j1 the link's hash. */
public class m60 extends v2_2 {
    public final int a;
    public final String j1;
    public final BaseFragment fragment;

    public m60(Context context, BaseFragment fragment, int account, String hash, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.a = account;
        this.currentAccount = account;
        this.j1 = hash;
        this.fragment = fragment;
    }
}
