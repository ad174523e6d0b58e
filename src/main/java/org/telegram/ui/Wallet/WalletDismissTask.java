/*
 * Runnable that dismisses a wallet sheet while the shared active flag is false and the request
 * state's sent flag is clear. While sent is set it posts itself again after one second. If
 * active[0] is true it returns without dismissing or rescheduling. Both mode values run the same
 * check.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;

public final class WalletDismissTask implements Runnable {
    public final boolean[] active;
    public final TonConnectRequestState activity;
    public final WalletSheet sheet;

    public WalletDismissTask(boolean[] active, TonConnectRequestState activity, WalletSheet sheet, int mode) {
        this.mode = mode;
        this.active = active;
        this.activity = activity;
        this.sheet = sheet;
    }
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (!active[0]) {
                    if (activity.sent) {
                        // Reposting this same instance keeps polling until sent clears or active
                        // becomes true.
                        AndroidUtilities.runDelayed(this, 1000L);
                        return;
                    }
                    sheet.dismiss();
                    return;
                }
                return;
            default:
                if (!active[0]) {
                    if (activity.sent) {
                        AndroidUtilities.runDelayed(this, 1000L);
                        return;
                    }
                    sheet.dismiss();
                    return;
                }
                return;
        }
    }
}
