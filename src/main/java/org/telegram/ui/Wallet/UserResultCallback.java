/*
 * Receives asynchronous lookup results for WalletFragment. Kind 0 forwards an address string to
 * the static WalletFragment.onAddressResult, and any other kind handles a resolved user.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.TLRPC;

public final class UserResultCallback implements BooleanCallback {
    public final int kind;

    public final WalletFragment screen;

    public UserResultCallback(WalletFragment walletFragment, int i) {
        this.kind = i;
        this.screen = walletFragment;
    }

    @Override // org.telegram.messenger.BooleanCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                WalletFragment.onAddressResult(this.screen, (String) obj);
                return;
            default:
                TLRPC.User user = (TLRPC.User) obj;
                WalletFragment walletFragment = this.screen;
                // Results are ignored once the fragment is finished or while its address field is
                // null. A null user posts WalletFragmentAction kind 1 to the UI thread. A found
                // user hides the keyboard and is opened as the recipient.
                if (!walletFragment.isFinished && walletFragment.addressField != null) {
                    if (user == null) {
                        AndroidUtilities.runOnUIThread(new WalletFragmentAction(walletFragment, 1));
                        return;
                    } else {
                        AndroidUtilities.hideKeyboard(walletFragment.addressField);
                        this.screen.openRecipient(null, user);
                        return;
                    }
                }
                return;
        }
    }
}
