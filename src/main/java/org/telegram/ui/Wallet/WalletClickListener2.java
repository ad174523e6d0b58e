/*
 * Click listener whose action code picks the effect: 0 closes the fragment, and any other value
 * passes the fragment to WalletBaseFragment.handleAction.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class WalletClickListener2 implements View.OnClickListener {
    public final int action;
    public final WalletBaseFragment fragment;

    public WalletClickListener2(WalletBaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.finishFragment();
                return;
            default:
                WalletBaseFragment.handleAction(fragment);
                return;
        }
    }
}
