/*
 * Base class that fixes one account index and looks up that account's per-account objects on each
 * call. Every getter passes currentAccount to the matching getInstance, so subclasses reach the
 * other controllers without storing references.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

/** The base of an account's controllers: which account, and the account's other parts. */
public class AccountHost {
    /**
     * Set once in the constructor; every getter relies on it, so it must be a valid index for each
     * getInstance.
     */
    public final int currentAccount;

    public AccountHost(int account) {
        currentAccount = account;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }
}
