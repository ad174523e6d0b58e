package org.telegram.ui.Wallet;

import android.view.View;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;

import app.tasks3.ActionButton;

/**
 * Confirm of a bot's sign-data sheet. Taps in the first 700 ms, or while signing, are ignored.
 * Otherwise the buttons load, the wallet is unlocked and the request is signed with its keys
 * (WalletEngine2.tonConnectCrypto, "signData", for the bot's domain) on the wallet's queue; the
 * sheet then closes (the bot is not told it ended without a result), or shows why it failed.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int account;
    public final ActionButton button;
    public final String body;
    public final JSONObject request;
    public final TLRPC.User user;
    public final ThemeResourceProvider resourcesProvider;
    public final Runnable buttonsUpdater;
    public final EngineHost engine;
    public final ThrottleState state;
    public final WalletSheet sheet;
    public final byte[] data;
    /** The reply of the last signing, once made. */
    public JSONObject signed;

    public ConfirmClickListener(int account, ActionButton button, String body, JSONObject request, TLRPC.User user, ThemeResourceProvider resourcesProvider, Runnable buttonsUpdater, EngineHost engine, ThrottleState state, WalletSheet sheet, byte[] data) {
        this.account = account;
        this.button = button;
        this.body = body;
        this.request = request;
        this.user = user;
        this.resourcesProvider = resourcesProvider;
        this.buttonsUpdater = buttonsUpdater;
        this.engine = engine;
        this.state = state;
        this.sheet = sheet;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (state.isWithinGuardWindow() || state.animating) {
            return;
        }
        state.animating = true;
        buttonsUpdater.run();
        engine.requestUnlock((SendCallback) (phrase, error) -> {
            if (error != null) {
                finish(null, String.valueOf(error));
                return;
            }
            engine.execute(() -> {
                ErrorMessages words = (ErrorMessages) phrase;
                try {
                    JSONObject reply = WalletEngine2.tonConnectCrypto(words, WalletDialogs.createTonConnectSession(), body, data, new JSONObject().put("signData", request));
                    AndroidUtilities.runOnUIThread(() -> finish(reply, null));
                } catch (Exception e) {
                    EngineHost.logError("signData: " + e);
                    AndroidUtilities.runOnUIThread(() -> finish(null, "SIGN_FAILED"));
                } finally {
                    words.close();
                }
            });
        }, true, false);
    }

    private void finish(JSONObject reply, String error) {
        state.animating = false;
        buttonsUpdater.run();
        if (error != null) {
            BulletinFactory.showErrorIn(error, sheet.container, resourcesProvider);
            return;
        }
        signed = reply;
        state.scheduled = true;
        sheet.dismiss();
    }
}
