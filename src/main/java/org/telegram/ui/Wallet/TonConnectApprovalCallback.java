/*
 * Receives the outcome of a wallet-secret lookup made during a connection approval, then either
 * continues or ends the approval. With a result and no error, it retains the result and posts an
 * ApproveConnectionTask to the background queue. The task carries the stored pending and request
 * objects, origin, secret bytes, session id and retry count. Otherwise it clears the connector's
 * busy flag and reports the error to the host.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.WalletCallbackHost;

import tonconnect.ApproveConnectionTask;

public final class TonConnectApprovalCallback implements SendCallback {
    public final ObjectReader connector;

    public final WalletCallbackHost fragment;

    public final long sessionId;

    public final byte[] secret;

    public final TL_wallet.tonConnectRequest request;

    public final TL_wallet.tonConnectPending pending;

    public final int retryCount;

    public final String origin;

    public TonConnectApprovalCallback(ObjectReader tonConnectManager, WalletCallbackHost walletCallbackHost, TL_wallet.tonConnectPending tonconnectpending, TL_wallet.tonConnectRequest tonconnectrequest, String str, byte[] bArr, long j, int i) {
        this.connector = tonConnectManager;
        this.fragment = walletCallbackHost;
        this.pending = tonconnectpending;
        this.request = tonconnectrequest;
        this.origin = str;
        this.secret = bArr;
        this.sessionId = j;
        this.retryCount = i;
    }

    @Override // org.telegram.messenger.SendCallback
    public final void onResult(Object obj, Object obj2) {
        ObjectReader manager = this.connector;
        WalletCallbackHost host = this.fragment;
        TL_wallet.tonConnectPending tonconnectpending = this.pending;
        TL_wallet.tonConnectRequest tonconnectrequest = this.request;
        String str = this.origin;
        byte[] bArr = this.secret;
        long j = this.sessionId;
        int i = this.retryCount;
        ErrorMessages walletPassword = (ErrorMessages) obj;
        String str2 = (String) obj2;
        if (walletPassword != null && str2 == null) {
            // The object returned by retain(), not the original, goes into both ResultCallback4
            // and the task.
            ErrorMessages retainedPassword = walletPassword.retain();
            ResultCallback4 callback = new ResultCallback4(1, retainedPassword, host);
            Utilities.backgroundQueue.postRunnable(new ApproveConnectionTask(manager, tonconnectpending, tonconnectrequest, retainedPassword, str, bArr, callback, j, i));
            return;
        }
        // busy is cleared only on this path. A null error text is replaced with a fixed message,
        // so the host always receives non-null text here.
        manager.busy = false;
        if (str2 == null) {
            str2 = "Recovery phrase is unavailable";
        }
        host.onComplete(null, str2);
    }
}
