package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;

/** Kind 1: no user has the typed username; the address field shakes, as for text that names nothing. */
public final class WalletFragmentAction implements Runnable {
    public final WalletFragment fragment;
    public final int kind;

    public WalletFragmentAction(WalletFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.addressField != null) {
            AndroidUtilities.shakeView(fragment.addressField);
        }
    }
}
