package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * A wallet step on the engine's queue; kind picks it. 1 (run): the server's backup of the secret
 * phrase is turned off, with the checked password; done hears null, or the error's text, on the UI
 * thread. 3 (onResult): the secret phrase was put together from its parts, or failed; on the UI
 * thread the progress dialog (done) closes and the listener (action) hears the phrase or the error.
 */
public final class MessageIdGenerator implements Runnable, SendCallback {
    public final Object host;
    public final Object done;
    public final Object action;
    public final int kind;

    public MessageIdGenerator(Object host, Object done, Object action, int kind) {
        this.host = host;
        this.done = done;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            EngineHost engineHost = (EngineHost) host;
            BooleanCallback callback = (BooleanCallback) done;
            TL_wallet.disableBackup request = new TL_wallet.disableBackup();
            request.password = ((Passphrase) action).password;
            EngineHost.log("disable backup: sending...");
            ConnectionsManager.getInstance(engineHost.currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                if (error != null) {
                    callback.onResult(error.text != null ? error.text : "NULL_ERROR");
                } else {
                    callback.onResult(null);
                }
            }));
        }
    }

    @Override
    public void onResult(Object result, Object error) {
        if (kind == 3) {
            AndroidUtilities.runOnUIThread(() -> {
                if (done instanceof android.app.Dialog) {
                    ((android.app.Dialog) done).dismiss();
                }
                if (action instanceof SendCallback) {
                    ((SendCallback) action).onResult(result, error);
                }
            });
        }
    }
}
