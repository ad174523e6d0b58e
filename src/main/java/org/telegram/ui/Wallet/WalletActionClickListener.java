/*
 * Handles the confirm tap for a wallet send. Taps are ignored while the throttle guard window is
 * open or an attempt is already animating. mode[0] is read at click time: mode 2 resets the engine
 * and queues a PendingAction on the account's EngineHost. In mode 1, an unexpired request starts
 * the secured send with a SendResultCallback, while an expired one shows an error and closes the
 * flow. Other modes do nothing.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import actions.ActionCallback;
import handlers.SendResultCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.PendingAction;
import app.tasks3.ActionButton;

public final class WalletActionClickListener implements View.OnClickListener {
    public final ActionButton loadingView;
    public final RefreshTask refreshAction;
    public final WalletSheet sheet;
    public final ThemeResourceProvider actionBar;
    public final String text;
    public final byte[] payload;
    public final ThrottleState state;
    public final TLRPC.User user;
    /**
     * A one-element holder read on each click, so a mode changed after construction takes effect.
     */
    public final int[] mode;
    public final int accountId;
    public final TransactionRequest wallet;
    public final EngineHost controller;

    public WalletActionClickListener(ThrottleState throttleState, int[] modeHolder, int account, TransactionRequest transactionRequest, EngineHost engineHost, ActionButton actionButton, RefreshTask refreshTask, WalletSheet walletSheet, ThemeResourceProvider resourceProvider, String text, byte[] payload, TLRPC.User user) {
        this.state = throttleState;
        this.mode = modeHolder;
        this.accountId = account;
        this.wallet = transactionRequest;
        this.controller = engineHost;
        this.loadingView = actionButton;
        this.refreshAction = refreshTask;
        this.sheet = walletSheet;
        this.actionBar = resourceProvider;
        this.text = text;
        this.payload = payload;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        ThrottleState throttleState = this.state;
        // This guard stops repeated taps while a send attempt is still running.
        if (throttleState.isWithinGuardWindow() || throttleState.animating) {
            return;
        }
        int currentMode = this.mode[0];
        int account = this.accountId;
        EngineHost engineHost = this.controller;
        if (currentMode == 2) {
            // reset is called on the controller held here, while the PendingAction runs on the
            // EngineHost instance for this account.
            engineHost.reset();
            ActionCallback callback = new ActionCallback(25);
            EngineHost target = EngineHost.getInstance(account);
            target.execute(new PendingAction(account, callback, target, 20));
            return;
        }
        if (currentMode == 1) {
            ConnectionsManager connectionsManager = ConnectionsManager.getInstance(account);
            TransactionRequest transactionRequest = this.wallet;
            long validUntil = transactionRequest.validUntil;
            // validUntil 0 means no expiry; otherwise it must be later than the server time, so
            // validUntil 1000 passes at time 999 but fails at 1000.
            if (validUntil == 0L || !(validUntil <= (long)connectionsManager.getCurrentTime())) {
                // animating is set before the async work starts, so further taps return at the
                // guard until the attempt clears it.
                throttleState.animating = true;
                ActionButton actionButton = this.loadingView;
                actionButton.setLoading(true);
                RefreshTask refreshTask = this.refreshAction;
                // The refresh task runs before the send and is also handed to the result callback.
                refreshTask.run();
                WalletSheet walletSheet = this.sheet;
                ThemeResourceProvider resourceProvider = this.actionBar;
                SendResultCallback resultCallback = new SendResultCallback(throttleState, actionButton, walletSheet, resourceProvider, refreshTask, 6);
                EngineHost target = engineHost;
                String string = this.text;
                byte[] bytes = this.payload;
                TLRPC.User user = this.user;
                // The send task receives the same throttle state, callback, sheet and account, so
                // it can report back through SendResultCallback kind 6.
                TransactionSendTask encodeTask = new TransactionSendTask(throttleState, resultCallback, target, string, bytes, transactionRequest, user, account, walletSheet, resourceProvider);
                target.runSecured(encodeTask, true, false);
                return;
            }
            // An expired request shows a localized global error and clears animating.
            BulletinFactory.showGlobalError(LocaleController.getString(2131742959, null));
            throttleState.animating = false;
            // scheduled makes sure host.onClosed is called at most once.
            if (!throttleState.scheduled) {
                throttleState.scheduled = true;
                throttleState.host.onClosed();
            }
            // The owner is dismissed only when pressed is not set.
            if (!throttleState.pressed) {
                throttleState.owner.dismiss();
            }
        }
    }
}
