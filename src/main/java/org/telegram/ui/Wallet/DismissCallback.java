/*
 * Runs when a TON Connect request dialog is dismissed. It marks a shared one-element flag, cancels
 * a pending WalletDismissTask and tells the ObjectReader to finish the request. Finally it runs an
 * optional follow-up. Both switch branches run the same steps, so kind does not change the
 * behaviour.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.messenger.AndroidUtilities;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    /**
     * Despite its name, this field holds a Runnable that onDismiss casts to WalletDismissTask.
     */
    public final Runnable dialog;
    public final ObjectReader host;
    public final TonConnectRequestState item;
    public final Runnable onDismissed;
    /**
     * A one-element array, so that code holding the same array sees the flag set here.
     */
    public final boolean[] dismissedFlag;
    public final int kind;

    public DismissCallback(boolean[] flag, Runnable runnable, ObjectReader objectReader, TonConnectRequestState tonConnectRequestState, Runnable afterDismiss, int n) {
        kind = n;
        dismissedFlag = flag;
        dialog = runnable;
        host = objectReader;
        item = tonConnectRequestState;
        onDismissed = afterDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                WalletDismissTask walletDismissTask = (WalletDismissTask)this.dialog;
                boolean[] flag = this.dismissedFlag;
                ObjectReader objectReader = this.host;
                TonConnectRequestState sendData = this.item;
                Runnable runnable = this.onDismissed;
                // The flag is set before the task is cancelled and the request finished, so any
                // check of the array made during those calls already sees the dismissal.
                flag[0] = true;
                // Removes the scheduled task so it cannot fire after the dialog is gone.
                AndroidUtilities.cancelRunnable(walletDismissTask);
                objectReader.finishRequest(sendData);
                // The follow-up is optional and is skipped when null.
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            default:
                WalletDismissTask walletDismissTask = (WalletDismissTask)this.dialog;
                boolean[] flag = this.dismissedFlag;
                ObjectReader objectReader = this.host;
                TonConnectRequestState sendData = this.item;
                Runnable runnable = this.onDismissed;
                flag[0] = true;
                AndroidUtilities.cancelRunnable(walletDismissTask);
                objectReader.finishRequest(sendData);
                if (runnable != null) {
                    runnable.run();
                }
                return;
        }
    }
}
