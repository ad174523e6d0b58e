/*
 * Handles responses for three EngineHost requests, chosen by kind. Each branch first resets its
 * request id to -1, which frees the engine to send that request again. Kind 0 stores balance
 * availability and its URL. Kind 1 logs an error on a null result, or else stores the new wallet
 * state, keeping a recent local balance for up to 30 seconds. Other kinds pass updates to the
 * background queue for processing.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ProcessUpdatesRunnable;

public final class WalletInfoCallback
implements SendCallback {
    public final EngineHost controller;
    public final int kind;

    public WalletInfoCallback(EngineHost engineHost, int n) {
        this.kind = n;
        this.controller = engineHost;
    }

    @Override
    public final void onResult(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                EngineHost engineHost = this.controller;
                TL_wallet.existingBalance balance = (TL_wallet.existingBalance)object;
                TLRPC.TL_error error = (TLRPC.TL_error)object2;
                engineHost.balanceRequestId = -1;
                // A null balance leaves the earlier values in place, and the check below still
                // uses them.
                if (balance != null) {
                    engineHost.hasBalance = balance.has_balance;
                    engineHost.balanceUrl = balance.url;
                }
                // hasBalance is a Boolean that may be null, so it is checked for null before
                // unboxing.
                Boolean hasBalance = engineHost.hasBalance;
                // A notification is sent only when a balance exists and its URL is non-empty.
                if (hasBalance != null && hasBalance && !TextUtils.isEmpty(engineHost.balanceUrl)) {
                    engineHost.notifyUpdated();
                }
                return;
            }
            case 1: {
                EngineHost engineHost = this.controller;
                TL_wallet.WalletState state = (TL_wallet.WalletState)object;
                TLRPC.TL_error error = (TLRPC.TL_error)object2;
                engineHost.stateRequestId = -1;
                if (state == null) {
                    // The error text is logged, or "NULL_ERROR" when no error object came back.
                    EngineHost.log(new StringBuilder("requesting gasless info: ")
                            .append(error != null ? error.text : "NULL_ERROR").toString());
                } else {
                    // Wall-clock milliseconds, compared with balanceKeptAt, the time the local
                    // balance was kept.
                    long now = System.currentTimeMillis();
                    if (state instanceof TL_wallet.TL_walletState) {
                        TL_wallet.WalletState previous = engineHost.walletState;
                        // The local balance is kept only when both the old and new states are
                        // TL_walletState and keepBalance is set.
                        if (previous instanceof TL_wallet.TL_walletState && engineHost.keepBalance) {
                            TL_wallet.TL_walletState previousState = (TL_wallet.TL_walletState)previous;
                            TL_wallet.TL_walletState newState = (TL_wallet.TL_walletState)state;
                            // a balance changed locally within the last 30 seconds is kept over the server's value
                            if (now - engineHost.balanceKeptAt < 30000L) {
                                newState.balance = previousState.balance;
                            } else {
                                engineHost.keepBalance = false;
                            }
                        } else {
                            // keepBalance is cleared in every case where the kept balance cannot
                            // apply, so later responses use the server balance.
                            engineHost.keepBalance = false;
                        }
                    } else {
                        engineHost.keepBalance = false;
                    }
                    engineHost.walletState = state;
                    // The state is stored before onStateChanged and notifyUpdated, so both see the
                    // new value.
                    engineHost.onStateChanged();
                    engineHost.notifyUpdated();
                }
                return;
            }
            default: {
                EngineHost engineHost = this.controller;
                TLRPC.Updates updates = (TLRPC.Updates)object;
                TLRPC.TL_error error = (TLRPC.TL_error)object2;
                engineHost.updatesRequestId = -1;
                if (updates == null) {
                    EngineHost.log(new StringBuilder("requesting gasless info: ")
                            .append(error != null ? error.text : "NULL_ERROR").toString());
                } else {
                    // Updates are processed on Utilities.backgroundQueue by ProcessUpdatesRunnable
                    // kind 8, not on the thread that delivered them.
                    Utilities.backgroundQueue.post(new ProcessUpdatesRunnable(8, engineHost, updates));
                }
                return;
            }
        }
    }
}
