package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Transformer;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.tasks4.VisibilityToggle;

/**
 * Sends a wallet request that the account's cloud password guards: buildRequest makes it from the
 * password check, and parent hears the server's answer (response, error) on the UI thread; the
 * resolver is finished first. Smallest working form: the password screen of the gate (job 12) is
 * not in the build yet, so the request goes with the empty check, which the server takes only when
 * the account has no password (else it answers with its password error).
 */
public final class TransactionSender {
    private TransactionSender() {
    }

    public static void send(int account, Transformer buildRequest, Object passwordTarget, Object activity, Object twoStepActivity,
                            SendCallback parent, boolean showAsSheet, boolean forceNewPassword, VisibilityToggle resolver) {
        TLObject request = (TLObject) buildRequest.apply(new TLRPC.TL_inputCheckPasswordEmpty());
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (resolver != null) {
                resolver.finish();
            }
            parent.onResult(response, error);
        }));
    }
}
