/*
 * Writes one boolean into a SharedPreferences file named per slot, so each account slot keeps a
 * separate store. apply() saves asynchronously.
 */
package app.account;

import org.telegram.messenger.ApplicationLoader;

/** Settings kept per account slot (prefs "zg_account_<slot>"). */
public final class AccountPrefs {
    private AccountPrefs() {
    }

    public static void putBoolean(int account, String key, boolean value) {
        ApplicationLoader.applicationContext.getSharedPreferences("zg_account_" + account, 0).edit().putBoolean(key, value).apply();
    }
}
