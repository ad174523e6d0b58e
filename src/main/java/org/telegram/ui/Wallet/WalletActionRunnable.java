/*
 * Runs one of three actions on a fragment, chosen by kind. Kind 0 opens the TextProcessor sheet
 * with the fragment's context and theme, and kind 1 pushes a new TextProcessor fragment. Any other
 * value shows a bulletin with the contact_check animation and two localized strings.
 * WalletClickListener stores these as a card dialog's onClosedAction.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

public final class WalletActionRunnable implements Runnable {
    public final int kind;
    public final BaseFragment parent;

    public WalletActionRunnable(int kind, BaseFragment parent) {
        this.kind = kind;
        this.parent = parent;
    }

    public final void run() {
        int i = kind;
        BaseFragment parent = this.parent;
        switch (i) {
            case 0: {
                TextProcessor.showSheet(parent.getContext(), parent.getResourceProvider());
                return;
            }
            case 1: {
                parent.presentFragment(new TextProcessor());
                return;
            }
            default: {
                // The bulletin is skipped silently when the fragment cannot currently show one.
                if (BulletinFactory.canShowBulletin(parent)) {
                    BulletinFactory.of(parent).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(2131743151, null), LocaleController.getString(2131743150, null)).show();
                    return;
                }
                return;
            }
        }
    }
}
