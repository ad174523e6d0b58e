package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** One account's parts and its signed-in state, in one place. */
public class AccountInstance extends AccountHost {
    public static int selectedAccount;
    public static int currentAccount;

    private static final AccountInstance[] instances = new AccountInstance[UserConfig.MAX_ACCOUNT_COUNT];

    public AccountInstance(int account) {
        super(account);
    }

    public static AccountInstance getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new AccountInstance(account);
            }
            return instances[account];
        }
    }

    public static AccountInstance get(int account) {
        return getInstance(account);
    }

    /**
     * Whether Premium can't be had on this account at all, so that what needs it is hidden rather
     * than shown locked: the server's app config says so (premium_purchase_blocked).
     */
    public boolean isLocked() {
        return getMessagesController().premiumPurchaseBlocked;
    }

    public long getClientUserId() {
        return getUserConfig().getClientUserId();
    }

    public long getUserId() {
        return getClientUserId();
    }

    public long getSelfId() {
        return getClientUserId();
    }

    public boolean isClientActivated() {
        return getUserConfig().isClientActivated();
    }

    public boolean isLoggedIn() {
        return isClientActivated();
    }

    public boolean isActivated() {
        return isClientActivated();
    }

    public boolean isActive() {
        return isClientActivated();
    }

    public boolean isReady() {
        return isClientActivated();
    }

    public boolean isPremium() {
        return getUserConfig().isPremium();
    }

    public TLRPC.User getCurrentUser() {
        return getMessagesController().getUser(getClientUserId());
    }
}
