/*
 * Click handler that dismisses the dialog held in the first slot of a shared AlertDialog array.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final AlertDialog[] dialogs;

    public DismissClickListener(AlertDialog[] alertDialogArr, int id) {
        this.id = id;
        this.dialogs = alertDialogArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every id dismisses dialogs[0], read at click time, so whatever dialog was stored in the
        // array after this listener was built is the one closed.
        switch (this.id) {
            case 0:
                this.dialogs[0].dismiss();
                return;
            default:
                this.dialogs[0].dismiss();
                return;
        }
    }
}
