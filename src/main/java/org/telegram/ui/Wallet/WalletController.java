package org.telegram.ui.Wallet;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

/**
 * The TON Connect requests of one account: the one being handled (currentRequest) and whether a
 * request is being read (processing). A request that needs the user's answer waits as the current
 * request until the wallet screen answers it through its WalletAction.
 */
public final class WalletController {
    private static final WalletController[] instances = new WalletController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public boolean processing;
    public TonConnectRequestState currentRequest;
    /** The answer the current request waits for. */
    public WalletAction pendingAction;

    private WalletController(int account) {
        this.currentAccount = account;
    }

    public static synchronized WalletController getInstance(int account) {
        WalletController controller = instances[account];
        if (controller == null) {
            controller = instances[account] = new WalletController(account);
        }
        return controller;
    }

    /** The permission key of a wallet of the account (walletId) at the given index. */
    public static String permissionKey(long walletId, int index) {
        return "wallet" + walletId + "." + index;
    }

    /** A request that was read without error and not answered yet. */
    public boolean isValid(TonConnectRequestState request) {
        return request.errorCode < 0 && request.session != null && !request.responded && !request.dismissed;
    }

    public boolean isExpired(TonConnectRequestState request) {
        return request.expired || request.expiresAt > 0
                && request.expiresAt <= ConnectionsManager.getInstance(currentAccount).getCurrentTime();
    }

    /** The transfer permission was given: the request is answered as confirmed at once. */
    public void autoConfirm(TonConnectRequestState request, WalletSession session, WalletAction action) {
        currentRequest = request;
        action.onResult(null);
    }

    /** The request waits for the user's answer (confirmed set: it was given already). */
    public void handleRequest(TonConnectRequestState request, boolean confirmed, WalletAction action) {
        currentRequest = request;
        pendingAction = action;
        if (confirmed) {
            pendingAction = null;
            action.onResult(null);
        }
    }
}
