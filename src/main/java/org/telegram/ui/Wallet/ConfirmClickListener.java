package org.telegram.ui.Wallet;

import android.view.View;

import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import app.tasks3.ActionButton;

/**
 * Confirm of a bot's sign-data sheet. Taps in the first 700 ms, or while signing, are ignored.
 * Otherwise the buttons load and the wallet is unlocked; its result goes to WalletResultCallback,
 * which signs the request or shows why it failed.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int account;
    public final ActionButton button;
    public final String body;
    public final JSONObject request;
    public final TLRPC.User user;
    public final ThemeResourceProvider resourcesProvider;
    public final AppConfig buttonsUpdater;
    public final EngineHost engine;
    public final ThrottleState state;
    public final WalletSheet sheet;
    public final byte[] data;

    public ConfirmClickListener(int account, ActionButton button, String body, JSONObject request, TLRPC.User user, ThemeResourceProvider resourcesProvider, AppConfig buttonsUpdater, EngineHost engine, ThrottleState state, WalletSheet sheet, byte[] data) {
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
        engine.requestUnlock(new WalletResultCallback(account, button, body, request, user, resourcesProvider, buttonsUpdater, engine, state, sheet, data), true, false);
    }
}
