package org.telegram.ui.Wallet;

import android.os.SystemClock;

import org.telegram.ui.MessageUpdateEvent;

public final class ThrottleState {
    public boolean animating;

    public final long createdAt;

    public final WalletSheet owner;
    public boolean pressed;
    public Runnable pendingAction;
    public boolean scheduled;
    public MessageUpdateEvent popup;
    public final SheetResultCallback host;
    /** Brings the sheet's buttons up to date (run once the sheet shows, then on each change). */
    public Runnable updateRunnable;

    public ThrottleState(WalletSheet walletSheet, SheetResultCallback sheetEntry) {
        // uptimeMillis is monotonic, so changing the wall clock cannot shorten or lengthen the
        // guard window.
        this.createdAt = SystemClock.uptimeMillis();
        this.owner = walletSheet;
        this.host = sheetEntry;
    }

    // True during the first 700 ms after creation.
    public final boolean isWithinGuardWindow() {
        return SystemClock.uptimeMillis() - this.createdAt < 700;
    }
}
