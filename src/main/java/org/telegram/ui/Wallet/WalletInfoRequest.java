/*
 * Callback that, when invoked with a Runnable, either queries the toncenter walletInformation
 * endpoint for an address or asks the wallet to load it. Both branches pass the wallet, result
 * callback, address and that Runnable to a handler that receives the outcome.
 */
package org.telegram.ui.Wallet;

import android.net.Uri;

import app.bratavio.RequestTypeFlag;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_toncenter;

public final class WalletInfoRequest implements BooleanCallback {
    // 0 requests the wallet information from the API, any other value loads the wallet
    public final int mode;
    public final Wallet wallet;
    public final String address;
    public final ResultCallback2 callback;

    public WalletInfoRequest(Wallet wallet, String address, ResultCallback2 callback, int mode) {
        this.mode = mode;
        this.wallet = wallet;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object o) {
        switch (mode) {
            case 0 -> {
                // The result must be a Runnable; any other object throws ClassCastException here.
                var scope = (Runnable) o;
                var request = new TL_toncenter.performApiRequest();
                request.endpoint = "/api/v3/walletInformation";
                // The address is URI-encoded so characters such as & or = cannot break the query
                // string.
                request.query = "address=" + Uri.encode(address) + "&use_v2=false";
                // Sent through the wallet account's connection manager with that account's request
                // flags.
                ConnectionsManager.getInstance(wallet.currentAccount).sendRequestTyped(request, new RequestTypeFlag(1), new WalletInfoHandler(wallet, callback, address, scope, 0), AccountHub.get(wallet.currentAccount).requestFlags, 0);
            }
            default -> {
                var scope = (Runnable) o;
                wallet.loadWallet(address, new WalletLoadHandler(wallet, callback, address, scope));
            }
        }
    }
}
