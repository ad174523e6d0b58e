package org.telegram.ui;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

/** The alert shown when a frozen account tries to send (short name of the account-frozen alert). */
public final class b_2 {
    private b_2() {
    }

    /** Tells the user, over the top screen, that the account is frozen and cannot send. */
    public static void b(int account) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(LocaleController.getString(R.string.AccountFrozenTitle));
        builder.setMessage(LocaleController.getString(R.string.AccountFrozenText));
        builder.setPositiveButton(LocaleController.getString(R.string.OK), null);
        fragment.showDialog(builder.alertDialog);
    }
}
