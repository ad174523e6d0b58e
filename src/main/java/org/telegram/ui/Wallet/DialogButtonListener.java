package org.telegram.ui.Wallet;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Kind 1: the red confirm button of a wallet sheet's question (WalletDialogClickListener kind 0):
 * the confirmed action runs and the sheet it was asked from closes.
 */
public final class DialogButtonListener implements q1_2 {
    public final int kind;
    public final Runnable action;
    public final BottomSheet sheet;

    public DialogButtonListener(int kind, Runnable action, BottomSheet sheet) {
        this.kind = kind;
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        action.run();
        sheet.dismiss();
    }
}
