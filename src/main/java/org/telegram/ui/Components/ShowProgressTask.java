package org.telegram.ui.Components;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.AlertDialog2;

/**
 * Shows the progress dialog of a request still running after a wait; cancelling the dialog cancels
 * the request. kind only tells the callers apart.
 */
public final class ShowProgressTask implements Runnable {
    public final AlertDialog2[] dialogHolder;
    public final int account;
    public final int requestId;
    public final int kind;

    public ShowProgressTask(AlertDialog2[] dialogHolder, int account, int requestId, int kind) {
        this.dialogHolder = dialogHolder;
        this.account = account;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        AlertDialog2 dialog = dialogHolder[0];
        if (dialog == null) {
            return;
        }
        dialog.setOnCancelListener(d -> ConnectionsManager.getInstance(account).cancelRequest(requestId, true));
        dialog.showDelayed(0);
    }
}
