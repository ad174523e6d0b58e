package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;

/**
 * On the UI thread, once the wallet's state init was asked for (KeyDerivationTask): the recovery
 * phrase is let go of and the bot's transaction is sent (WalletEngine2.sendTransaction, with the
 * request's text and data); the sheet then closes with its result given, or shows the refusal and
 * the send is over. A state init that could not be had does not stop the send (the wallet exists).
 */
public final class WalletStateTask implements Runnable {
    public final ThrottleState state;
    public final WalletEngine2 engine;
    public final ErrorMessages phrase;
    public final TransactionRequest request;
    public final TLRPC.User user;
    public final int account;
    public final EngineHost host;
    public final WalletSheet sheet;
    public final String text;
    public final byte[] data;
    public final byte[] stateInit;
    public final ThemeResourceProvider resourcesProvider;

    public WalletStateTask(ThrottleState state, WalletEngine2 engine, ErrorMessages phrase, TransactionRequest request, TLRPC.User user, int account,
                           EngineHost host, WalletSheet sheet, String text, byte[] data, byte[] stateInit, ThemeResourceProvider resourcesProvider) {
        this.state = state;
        this.engine = engine;
        this.phrase = phrase;
        this.request = request;
        this.user = user;
        this.account = account;
        this.host = host;
        this.sheet = sheet;
        this.text = text;
        this.data = data;
        this.stateInit = stateInit;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void run() {
        if (phrase != null) {
            phrase.close();
        }
        if (stateInit == null) {
            EngineHost.log("send: no state init, sending without it");
        }
        WalletEngine2.sendTransaction(engine, data, request, text, (result, error) -> AndroidUtilities.runOnUIThread(() -> {
            state.animating = false;
            if (error != null) {
                String message = error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : String.valueOf(error);
                BulletinFactory.showErrorIn(message, sheet.container, resourcesProvider);
                return;
            }
            state.scheduled = true;
            sheet.dismiss();
        }));
    }
}
