/*
 * A PendingMessage callback with two modes set by its constructors. Mode 0 finishes a wallet state
 * request, and mode 1 sends a transfer from WalletFragment. The generic target, payload and extra
 * fields hold different types in each mode, so each branch casts them back before use.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.PendingMessage;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.DispatchCallback;

public final class WalletCallback2 implements PendingMessage {
    public final int mode;

    public final Object extra;

    public final EngineHost wallet;

    /**
     * payload is the byte array in mode 0 and the TLRPC.User in mode 1. target and extra also
     * change type between modes.
     */
    public final Object payload;

    public final Object target;

    public WalletCallback2(EngineHost engineHost, BooleanCallback booleanCallback, byte[] bArr, ErrorMessages errorMessages) {
        this.mode = 0;
        this.wallet = engineHost;
        this.target = booleanCallback;
        this.payload = bArr;
        this.extra = errorMessages;
    }

    @Override // org.telegram.messenger.PendingMessage
    public final void onResult(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                EngineHost engineHost = this.wallet;
                BooleanCallback booleanCallback = (BooleanCallback) this.target;
                byte[] bArr = (byte[]) this.payload;
                ErrorMessages errorMessages = (ErrorMessages) this.extra;
                TL_wallet.WalletState walletState = (TL_wallet.WalletState) obj;
                TLRPC.TL_error tL_error = (TLRPC.TL_error) obj2;
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP = (TLRPC.InputCheckPasswordSRP) obj3;
                int i = engineHost.currentAccount;
                // Any error is passed to the callback as text, WALLET_PROOF_EXPIRED too (below).
                if (tL_error == null || !"WALLET_PROOF_EXPIRED".equalsIgnoreCase(tL_error.text)) {
                    if (tL_error != null) {
                        String str = tL_error.text;
                        // A null error text is reported as NULL_ERROR, so the callback never
                        // receives null on failure.
                        if (str == null) {
                            str = "NULL_ERROR";
                        }
                        booleanCallback.onUserResult(str);
                        return;
                    }
                    // On success the new state is applied first, and getWalletAddress for the
                    // upload task is read only after that. The upload receives the account data,
                    // the byte payload, the error messages and the same callback, and then
                    // notifyWalletUpdated runs.
                    engineHost.applyWalletState(walletState);
                    new FileUploadTask(i, EngineHost.getDefaultConfig(), engineHost.getWalletAddress()).start(AccountInstance.getInstance(i).getAccountData(), bArr, errorMessages, booleanCallback);
                    engineHost.notifyWalletUpdated();
                    return;
                }
                booleanCallback.onUserResult(tL_error.text);
                return;
            default:
                WalletFragment walletFragment = (WalletFragment) this.target;
                TLRPC.User user = (TLRPC.User) this.payload;
                String str2 = (String) this.extra;
                String str3 = (String) obj;
                Boolean bool = (Boolean) obj2;
                BooleanCallback booleanCallback2 = (BooleanCallback) obj3;
                String address = walletFragment.walletAddress;
                EngineHost engineHost2 = this.wallet;
                // The wallet was switched since the fragment was opened.
                if (!EngineHost.isSameWallet(address, engineHost2.getWalletAddress())) {
                    booleanCallback2.onUserResult("WALLET_CHANGED");
                    return;
                } else {
                    // sendTransfer receives str3 from onResult, the stored user and string, and
                    // the fragment's transferParams. The result comes back through a
                    // DispatchCallback that wraps the fragment and the original callback.
                    engineHost2.sendTransfer(user, str2, 0L, str3, null, walletFragment.transferParams, null, new DispatchCallback(16, walletFragment, booleanCallback2), null, null);
                    return;
                }
        }
    }

    public WalletCallback2(WalletFragment walletFragment, EngineHost engineHost, TLRPC.User user, String str) {
        this.mode = 1;
        this.target = walletFragment;
        this.wallet = engineHost;
        this.payload = user;
        this.extra = str;
    }
}
