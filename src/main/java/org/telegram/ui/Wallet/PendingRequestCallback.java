/*
 * Handles replies to two wallet connection requests, chosen by the action code. Action 0 receives
 * a pending-request list and looks for the entry matching the stored session and message ids. If
 * that entry is still live, it snapshots the engine's token and key data and asks the engine to
 * unlock with a TonConnectApprovalCallback carrying them; otherwise it clears the reader's busy
 * flag and reports an error string to the host. Any other action receives a closeSession result
 * and either reports the error or lets the reader finish closing the session.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.WalletCallbackHost;

public final class PendingRequestCallback implements SendCallback {

    public final int action;

    public final ObjectReader reader;
    /**
     * Holds a WalletCallbackHost for action 0 and a BooleanCallback otherwise; onResult casts it,
     * so pairing the wrong type with an action throws ClassCastException.
     */
    public final Object callback;
    public final long sessionId;
    public final int messageId;

    public PendingRequestCallback(ObjectReader objectReader, Object obj, long j, int i, int i2) {
        this.action = i2;
        this.reader = objectReader;
        this.callback = obj;
        this.sessionId = j;
        this.messageId = i;
    }


    @Override
    public final void onResult(Object obj, Object obj2) {
        org.telegram.tgnet.tl.TL_wallet.tonConnectPending tonconnectpending;
        org.telegram.tgnet.TLRPC.TL_error error;
        byte[] bArr = null;
        switch (this.action) {
            case 0:
                WalletCallbackHost callbackHost = (WalletCallbackHost) this.callback;
                tonconnectpending = (TL_wallet.tonConnectPending) obj;
                error = (TLRPC.TL_error) obj2;
                ObjectReader objectReader = this.reader;
                EngineHost engineHost = objectReader.engine;
                if (error == null && tonconnectpending != null) {
                    ArrayList<TL_wallet.tonConnectRequest> requests = tonconnectpending.requests;
                    TL_wallet.tonConnectRequest tonconnectrequest = null;
                    // Both ids must match, and the first matching entry wins.
                    for (TL_wallet.tonConnectRequest next : requests) {
                        if (next.session_id == this.sessionId && next.msg_id == this.messageId) {
                            tonconnectrequest = next;
                            break;
                        }
                    }
                    if (tonconnectrequest != null) {
                        TL_wallet.tonConnectSession tonConnectSession = tonconnectpending.session;
                        // The session must be the one asked about and the expiry strictly later
                        // than the connection's current time, so an expiry equal to now counts as
                        // expired.
                        if (tonConnectSession != null && tonConnectSession.id == this.sessionId && tonconnectrequest.expires > objectReader.connectionsManager.getCurrentTime()) {
                            String invalidateToken = engineHost.getToken();
                            if (engineHost.getKeyData() != null) {
                                // The clone gives the approval callback its own array, unaffected
                                // by later changes to the engine's key data.
                                bArr = (byte[]) engineHost.getKeyData().clone();
                            }
                            // busy is not cleared on this path, so the reader stays busy while the
                            // unlock is pending.
                            engineHost.requestUnlock(new TonConnectApprovalCallback(objectReader, callbackHost, tonconnectpending, tonconnectrequest, invalidateToken, bArr, this.sessionId, this.messageId), true, false);
                            return;
                        }
                    }
                    // Reached when no entry matched, the session differs or the request has
                    // expired.
                    objectReader.busy = false;
                    callbackHost.run(null, "This request has expired or has already been answered");
                } else {
                    objectReader.busy = false;
                    callbackHost.run(null, ObjectReader.formatError(error, "getPending"));
                }
                break;
            default:
                BooleanCallback booleanCallback = (BooleanCallback) this.callback;
                TLRPC.Bool bool = (TLRPC.Bool) obj;
                TLRPC.TL_error tL_error = (TLRPC.TL_error) obj2;
                ObjectReader objectReader2 = this.reader;
                // Any reply other than TL_boolTrue, including null, counts as failure.
                boolean z = bool instanceof TLRPC.TL_boolTrue;
                if (tL_error != null || !z) {
                    // The error passed here is null when the server simply answered false.
                    booleanCallback.onResult(ObjectReader.formatError(tL_error, "closeSession"));
                } else {
                    objectReader2.onSessionClosed(this.messageId, this.sessionId, booleanCallback);
                }
                break;
        }
    }
}
