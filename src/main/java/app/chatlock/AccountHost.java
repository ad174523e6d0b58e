package app.chatlock;

import org.telegram.messenger.UserConfig;

/** Whether the app's current account is logged in, which a chat unlock needs. */
public final class AccountHost {
    private AccountHost() {
    }

    public static boolean isActive() {
        return UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated();
    }
}
