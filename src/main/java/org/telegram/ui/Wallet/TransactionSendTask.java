package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Runs once the wallet is unlocked for a bot's transaction: with the recovery phrase at hand the
 * transaction's messages are sent (WalletEngine2.sendTransaction) and the result goes to the
 * send's callback; an unlock that failed goes there as the error. The phrase is let go of at once.
 */
public final class TransactionSendTask implements SendCallback {
    public final ThrottleState state;
    public final SendCallback resultCallback;
    public final EngineHost host;
    public final String comment;
    public final byte[] payload;
    public final TransactionRequest request;
    public final TLRPC.User user;
    public final int account;
    public final WalletSheet sheet;
    public final ThemeResourceProvider resourcesProvider;

    public TransactionSendTask(ThrottleState state, SendCallback resultCallback, EngineHost host, String comment, byte[] payload, TransactionRequest request, TLRPC.User user, int account, WalletSheet sheet, ThemeResourceProvider resourcesProvider) {
        this.state = state;
        this.resultCallback = resultCallback;
        this.host = host;
        this.comment = comment;
        this.payload = payload;
        this.request = request;
        this.user = user;
        this.account = account;
        this.sheet = sheet;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void onResult(Object phrase, Object error) {
        if (phrase instanceof ErrorMessages) {
            ((ErrorMessages) phrase).close();
        }
        if (error != null) {
            resultCallback.onResult(null, error);
            return;
        }
        WalletEngine2.sendTransaction(host.engine, payload, request, comment, resultCallback);
    }
}
