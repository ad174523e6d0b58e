package org.telegram.ui.Wallet;

import org.telegram.ui.ActionBar.AlertDialog2;

/**
 * Kind 1: the link in the address-check dialog (WalletDialogClickListener kind 2): the dialog,
 * held once shown, closes and the follow-up runs.
 */
public final class DialogLinkAction implements Runnable {
    public final int kind;
    public final AlertDialog2[] dialog;
    public final Runnable action;

    public DialogLinkAction(int kind, AlertDialog2[] dialog, Runnable action) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void run() {
        if (dialog[0] != null) {
            dialog[0].dismiss();
        }
        action.run();
    }
}
