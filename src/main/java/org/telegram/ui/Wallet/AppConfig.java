package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.tl.TL_wallet;

import app.tasks3.ActionButton;

/**
 * A step of the wallet's sheets, run later; kind picks it. 4: disconnect a TON Connect app (the
 * reply goes to PendingRequestCallback kind 1). 5: hand an OAuth session or its error to a
 * ResultCallback4. 9: bring a bot sheet's buttons up to date with its state (the confirm button
 * loads and cancel waits while the state works).
 */
public final class AppConfig implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public AppConfig(ObjectReader reader, TL_wallet.tonConnectSession session, BooleanCallback callback, int kind) {
        this((Object) reader, session, callback, kind);
    }

    public AppConfig(ResultCallback4 callback, TL_wallet.inputTonConnectOauthSession session, String error, int kind) {
        this((Object) callback, session, error, kind);
    }

    public AppConfig(ThrottleState state, ActionButton primary, ActionButton secondary, int kind) {
        this((Object) state, primary, secondary, kind);
    }

    public AppConfig(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                ObjectReader reader = (ObjectReader) first;
                TL_wallet.tonConnectSession session = (TL_wallet.tonConnectSession) second;
                PendingRequestCallback done = new PendingRequestCallback(reader, third, session.id, 0, 1);
                TL_wallet.closeTonConnectSession request = new TL_wallet.closeTonConnectSession();
                request.session_id = session.id;
                reader.connectionsManager.sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> done.onResult(response, error)));
                break;
            }
            case 5:
                ((ResultCallback4) first).onResult(second, third);
                break;
            case 9: {
                ThrottleState state = (ThrottleState) first;
                ((ActionButton) second).setLoading(state.animating);
                ((ActionButton) third).setEnabled(!state.animating);
                break;
            }
            default:
                break;
        }
    }
}
