package actions;

import org.telegram.messenger.SendCallback;
import org.telegram.ui.Wallet.EngineHost;

/** Kind 25: the wallet's state was asked for again after a reset; the outcome goes to the wallet's log. */
public final class ActionCallback implements SendCallback {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, Object error) {
        if (kind == 25) {
            if (error != null) {
                EngineHost.logError("reload after reset: " + error);
            } else {
                EngineHost.log("reload after reset: done");
            }
        }
    }
}
