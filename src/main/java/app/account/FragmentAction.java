/*
 * A Runnable that acts on an AccountActionsFragment according to its mode: mode 0 opens a
 * SubscriptionFragment on top of it, and any other mode finishes it.
 */
package app.account;

import org.telegram.ui.ActionBar.BaseFragment;

public final class FragmentAction implements Runnable {
    public final int mode;
    public final AccountActionsFragment fragment;
    public FragmentAction(AccountActionsFragment f, int m) {
        this.mode = m;
        this.fragment = f;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.fragment.finishFragment();
                return;
            case 0: {
                BaseFragment f = this.fragment;
                f.presentFragment(new SubscriptionFragment());
                return;
            }
        }
    }
}
