/*
 * When a dialog about a transaction peer is dismissed, opens a SendAmountFragment for that peer's
 * address on top of the current top fragment. Kind 0 passes only the address, and any other kind
 * also hands over the peer's domain. If there is no top fragment, the dismissal does nothing.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ActionBar.BaseFragment;

public final class PeerDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public final TL_wallet.WalletTransactionPeer peer;

    public PeerDismissListener(TL_wallet.WalletTransactionPeer walletTransactionPeer, int i) {
        this.kind = i;
        this.peer = walletTransactionPeer;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                BaseFragment lastFragment = LaunchActivity.getTopFragment();
                if (lastFragment != null) {
                    SendAmountFragment sendAmountFragment = new SendAmountFragment(this.peer.address);
                    lastFragment.presentFragment(sendAmountFragment);
                    return;
                }
                return;
            default:
                BaseFragment lastFragment2 = LaunchActivity.getTopFragment();
                if (lastFragment2 != null) {
                    SendAmountFragment f = new SendAmountFragment(this.peer.address);
                    // setDomain is called after construction and before presentFragment, so the
                    // domain is set before the fragment is shown.
                    f.setDomain(this.peer.domain);
                    lastFragment2.presentFragment(f);
                    return;
                }
                return;
        }
    }
}
