/*
 * Forwards each primary-clip change on the system clipboard to the owning wallet fragment as
 * checkClipboard(true).
 */
package org.telegram.ui.Wallet;

import android.content.ClipboardManager;

public final class ClipboardListener
        implements ClipboardManager.OnPrimaryClipChangedListener {

    public final WalletFragment owner;

    public ClipboardListener(WalletFragment walletFragment) {
        this.owner = walletFragment;
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.owner.checkClipboard(true);
    }
}
