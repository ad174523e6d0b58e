package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account of each slot. Slot 0 holds the one test account (user TEST_USER_ID) unless
 * its saved config says otherwise. Short names: i (getInstance), s0 (selectedAccount),
 * e (getClientUserId), p (isClientActivated), q (isPremium), v (saveConfig).
 */
public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 4;
    public static final long TEST_USER_ID = 1000001L;
    public static int selectedAccount;
    public static int s0;

    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    private long clientUserId;
    private boolean premium;
    private boolean configLoaded;

    private final android.content.Context context = ApplicationLoader.applicationContext;

    public UserConfig(int account) {
        currentAccount = account;
    }

    public static UserConfig getInstance(int account) {
        synchronized (instances) {
            // an instance belongs to the application (context) that it was made in
            if (instances[account] == null || instances[account].context != ApplicationLoader.applicationContext) {
                instances[account] = new UserConfig(account);
            }
            return instances[account];
        }
    }

    public static UserConfig i(int account) {
        return getInstance(account);
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences(
                currentAccount == 0 ? "userconfing" : "userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    private synchronized void loadConfig() {
        if (configLoaded || ApplicationLoader.applicationContext == null) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        clientUserId = preferences.getLong("clientUserId", currentAccount == 0 ? TEST_USER_ID : 0);
        premium = preferences.getBoolean("premium", false);
        configLoaded = true;
    }

    public synchronized void saveConfig(boolean withFile) {
        if (ApplicationLoader.applicationContext == null) {
            return;
        }
        getPreferences().edit().putLong("clientUserId", clientUserId).putBoolean("premium", premium).apply();
    }

    public void v(boolean withFile) {
        saveConfig(withFile);
    }

    public long getClientUserId() {
        loadConfig();
        return clientUserId;
    }

    public long e() {
        return getClientUserId();
    }

    public void setClientUserId(long id) {
        loadConfig();
        clientUserId = id;
    }

    public boolean isClientActivated() {
        return getClientUserId() != 0;
    }

    public boolean p() {
        return isClientActivated();
    }

    public boolean isPremium() {
        loadConfig();
        return premium;
    }

    public boolean q() {
        return isPremium();
    }

    public void setPremium(boolean value) {
        loadConfig();
        premium = value;
    }
}
