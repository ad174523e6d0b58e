package callbacks;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.EngineHost;

/**
 * Kind 5: the server answered a request that replaced the account's wallet. On success what the
 * wallet knew of the old one is dropped and its state asked for anew; done hears null, or the
 * error's text, on the UI thread.
 */
public final class SendCallback implements org.telegram.messenger.SendCallback {
    public final int kind;
    public final EngineHost host;
    public final BooleanCallback done;

    public SendCallback(int kind, EngineHost host, BooleanCallback done) {
        this.kind = kind;
        this.host = host;
        this.done = done;
    }

    @Override
    public void onResult(Object response, Object error) {
        if (kind != 5) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                String text = error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : String.valueOf(error);
                done.onResult(text != null ? text : "NULL_ERROR");
                return;
            }
            host.reset();
            host.loadState();
            done.onResult(null);
        });
    }
}
