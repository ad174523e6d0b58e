package org.telegram.messenger;

import org.json.JSONObject;
import org.telegram.ui.Wallet.EngineHost;
import org.telegram.ui.Wallet.ErrorMessages;
import org.telegram.ui.Wallet.ThrottleState;
import org.telegram.ui.Wallet.WalletDialogs;
import org.telegram.ui.Wallet.WalletEngine2;

/**
 * On a background queue: signs a bot's sign-data request with the wallet's keys (from the recovery
 * phrase, which is then let go of), for the bot's domain ("bot" and its id) at the given time;
 * on the UI thread the sheet then closes with its result given, or the bot hears it ended without one.
 */
public final class WalletSendTask implements Runnable {
    public final ErrorMessages phrase;
    public final String address;
    public final byte[] key;
    public final JSONObject params;
    public final String domain;
    public final int timestamp;
    public final ThrottleState state;
    public final EngineHost host;
    /** The signed reply, once made. */
    public volatile JSONObject signed;

    public WalletSendTask(ErrorMessages phrase, String address, byte[] key, JSONObject params, String domain, int timestamp, ThrottleState state, EngineHost host) {
        this.phrase = phrase;
        this.address = address;
        this.key = key;
        this.params = params;
        this.domain = domain;
        this.timestamp = timestamp;
        this.state = state;
        this.host = host;
    }

    @Override
    public void run() {
        JSONObject reply = null;
        try {
            reply = WalletEngine2.tonConnectCrypto(phrase, WalletDialogs.createTonConnectSession(), domain, null, new JSONObject().put("signData", params));
            reply.getJSONObject("signData").put("timestamp", timestamp);
        } catch (Exception e) {
            EngineHost.logError("signData: " + e);
        } finally {
            phrase.close();
        }
        JSONObject result = reply;
        AndroidUtilities.runOnUIThread(() -> {
            state.animating = false;
            signed = result;
            if (result == null) {
                if (!state.scheduled) {
                    state.scheduled = true;
                    state.host.onClosed();
                }
            } else {
                state.scheduled = true;
            }
            if (!state.pressed) {
                state.owner.dismiss();
            }
        });
    }
}
