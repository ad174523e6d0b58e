/*
 * Continues a wallet send after an earlier request answers with an ErrorMessages value and an
 * error string. Depending on that answer and the shared ThrottleState, it does one of three
 * things. It resets the loading UI and reports the error, or it aborts because the wallet changed
 * meanwhile, or it posts a WalletSendTask to the global queue. That task gets a copy of the value,
 * the captured address and key, the request parameters, a user tag and the current time.
 */
package org.telegram.ui.Wallet;

import java.util.Arrays;

import org.json.JSONObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.WalletSendTask;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import app.tasks3.ActionButton;

public final class WalletResultCallback implements SendCallback {
    public final int accountId;
    public final String address;
    public final ActionButton loadingView;
    public final ThrottleState state;
    public final WalletSheet actionBar;
    public final EngineHost walletStore;
    public final AppConfig onDone;
    public final ThemeResourceProvider parentFragment;
    public final byte[] key;
    public final JSONObject params;
    public final TLRPC.User user;

    public WalletResultCallback(int accountId, ActionButton loadingView, String address, JSONObject params, TLRPC.User user, ThemeResourceProvider parentFragment, AppConfig onDone, EngineHost walletStore, ThrottleState state, WalletSheet actionBar, byte[] key) {
        this.state = state;
        this.loadingView = loadingView;
        this.actionBar = actionBar;
        this.parentFragment = parentFragment;
        this.onDone = onDone;
        this.walletStore = walletStore;
        this.address = address;
        this.key = key;
        this.accountId = accountId;
        this.user = user;
        this.params = params;
    }

    @Override
    public final void onResult(Object obj, Object obj2) {
        final ThrottleState state = this.state;
        final ActionButton loadingView = this.loadingView;
        final WalletSheet actionBar = this.actionBar;
        final ThemeResourceProvider parentFragment = this.parentFragment;
        final AppConfig onDone = this.onDone;
        final EngineHost walletStore = this.walletStore;
        final String address = this.address;
        final byte[] key = this.key;
        final int accountId = this.accountId;
        final TLRPC.User user = this.user;
        final JSONObject params = this.params;
        ErrorMessages txProto = (ErrorMessages) obj;
        String error0 = (String) obj2;
        // If the state is already marked pressed, the result is dropped without touching the UI.
        if (state.pressed) {
            return;
        }
        // A null value or any error string counts as failure. The error bulletin appears only when
        // a string came back, but the loading state is cleared and onDone runs in both cases.
        if (txProto == null || error0 != null) {
            state.animating = false;
            loadingView.setLoading(false);
            if (error0 != null) {
                BulletinFactory.showErrorIn(error0, actionBar.containerView, parentFragment);
            }
            onDone.run();
            return;
        }
        EngineHost walletManager = walletStore;
        // The wallet changed while the request was running.
        if (!address.equals(walletManager.getAddress()) || !Arrays.equals(key, walletManager.getKey())) {
            BulletinFactory.showError(LocaleController.getString(2131742960, null));
            state.animating = false;
            // The scheduled flag makes host.onClosed run at most once, even if several results
            // arrive after the change.
            if (!state.scheduled) {
                state.scheduled = true;
                state.host.onClosed();
            }
            if (state.pressed) {
                return;
            }
            // The owner is dismissed only when pressed is still false at this point.
            state.owner.dismiss();
            return;
        }
        ErrorMessages txRef = txProto.copy();
        int txTimestamp = ConnectionsManager.getInstance(accountId).getCurrentTime();
        // The tag is "bot" followed by the user id, for example "bot42" for id 42. The user must
        // be non-null here.
        String txUserTag = "bot" + user.id;
        // The send work runs on the global queue rather than the calling thread, and it receives
        // the same state and wallet manager.
        Utilities.globalQueue.postRunnable(new WalletSendTask(txRef, address, key, params, txUserTag, txTimestamp, state, walletManager));
    }
}
