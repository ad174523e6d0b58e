/*
 * When a dialog is dismissed, opens SendAmountFragment on top of the most recent fragment,
 * prefilled with the stored peer's address and domain. Nothing opens when there is no last
 * fragment.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ActionBar.BaseFragment;

public final class PeerDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final TL_wallet.walletTransactionPeerAddress peerAddress;

    public PeerDismissListener2(TL_wallet.walletTransactionPeerAddress walletTransactionPeerAddress, int kind) {
        this.kind = kind;
        peerAddress = walletTransactionPeerAddress;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both kind branches do the same thing, so the value of kind does not change the outcome.
        switch (kind) {
            case 0:
                BaseFragment baseFragment = LaunchActivity.getLastFragment();
                if (baseFragment != null) {
                    // The address goes to the constructor and the domain is set separately before
                    // the fragment is presented, so the new screen gets both.
                    SendAmountFragment fragment = new SendAmountFragment(this.peerAddress.address);
                    fragment.setDomain(this.peerAddress.domain);
                    baseFragment.presentFragment(fragment);
                    return;
                }
                return;
            default:
                BaseFragment baseFragment2 = LaunchActivity.getLastFragment();
                if (baseFragment2 != null) {
                    String str = this.peerAddress.address;
                    SendAmountFragment fragment2 = new SendAmountFragment(str);
                    fragment2.setDomain(this.peerAddress.domain);
                    baseFragment2.presentFragment(fragment2);
                    return;
                }
                return;
        }
    }
}
