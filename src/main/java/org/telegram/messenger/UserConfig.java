/*
 * Keeps one UserConfig per account slot in a static array, created and loaded lazily by
 * getInstance. Each slot is backed by its own SharedPreferences file. Every getter and setter
 * first calls loadConfig, which reads the preferences once and then sets configLoaded. Setters
 * change only memory until saveConfig writes every field back. getNewMessageId hands out local ids
 * counting down and saves after each one. The one-letter methods forward to their long-named
 * counterparts.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

/**
 * The signed-in account of each slot. Slot 0 holds the one test account (user TEST_USER_ID) unless
 * its saved config says otherwise. Short names: i (getInstance), s0 (selectedAccount),
 * e (getClientUserId), p (isClientActivated), q (isPremium), v (saveConfig).
 */
public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 4;
    public static final long TEST_USER_ID = 1000001L;
    /**
     * The slot that UserObject.isUserSelf compares against.
     */
    public static int selectedAccount;
    public static int s0;

    /**
     * Indexed by account slot. A slot outside 0 to 3 makes getInstance throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    private long clientUserId;
    private boolean premium;
    private boolean configLoaded;
    private TLRPC.User currentUser;
    /** The local id that the next outgoing message takes; local ids count down from -1, apart from the server's. */
    public int e = -1;

    /**
     * Captured at construction and compared in getInstance.
     */
    private final android.content.Context context = ApplicationLoader.applicationContext;

    public UserConfig(int account) {
        currentAccount = account;
    }

    public static UserConfig getInstance(int account) {
        synchronized (instances) {
            // an instance belongs to the application (context) that it was made in
            if (instances[account] == null || instances[account].context != ApplicationLoader.applicationContext) {
                instances[account] = new UserConfig(account);
                // This runs under the lock on instances. If the application context is still null,
                // nothing loads, and the instance's getters retry later.
                instances[account].loadConfig();
            }
            return instances[account];
        }
    }

    public static UserConfig i(int account) {
        return getInstance(account);
    }

    private SharedPreferences getPreferences() {
        // Slot 0 has its own file name; other slots append the slot number, so slot 2 reads
        // "userconfig2".
        return ApplicationLoader.applicationContext.getSharedPreferences(
                currentAccount == 0 ? "userconfing" : "userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    private synchronized void loadConfig() {
        // Without a context, configLoaded stays false, so the next call tries to load again.
        if (configLoaded || ApplicationLoader.applicationContext == null) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        // The default differs by slot. Slot 0 with no saved id gets TEST_USER_ID; other slots get
        // 0, which isClientActivated treats as signed out.
        clientUserId = preferences.getLong("clientUserId", currentAccount == 0 ? TEST_USER_ID : 0);
        premium = preferences.getBoolean("premium", false);
        e = preferences.getInt("lastSendMessageId", -1);
        String user = preferences.getString("user", null);
        if (user != null) {
            try {
                SerializedData data = new SerializedData(Base64.decode(user, Base64.DEFAULT));
                // The first int read is the constructor id that TLdeserialize dispatches on. A
                // stored user that fails to decode is logged and leaves currentUser null.
                currentUser = TLRPC.User.TLdeserialize(data, data.readInt32(false), false);
            } catch (RuntimeException e) {
                FileLog.e(e);
            }
        }
        if (currentUser == null && clientUserId == TEST_USER_ID) {
            currentUser = new TLRPC.User();
            currentUser.id = TEST_USER_ID;
            currentUser.first_name = "Test";
            currentUser.last_name = "Account";
            currentUser.self = true;
        }
        configLoaded = true;
    }

    public synchronized void saveConfig(boolean withFile) {
        if (ApplicationLoader.applicationContext == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit().putLong("clientUserId", clientUserId).putBoolean("premium", premium)
                .putInt("lastSendMessageId", e);
        // With no user in memory, the stored "user" key is left as it was, not removed.
        if (currentUser != null) {
            SerializedData data = new SerializedData(currentUser.getObjectSize());
            currentUser.serializeToStream(data);
            editor.putString("user", Base64.encodeToString(data.toByteArray(), Base64.DEFAULT));
        }
        // apply() updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    public synchronized int getNewMessageId() {
        loadConfig();
        // This is a post-decrement: e = -1 returns -1 and leaves -2 for the next call. Saving
        // after every call carries the counter across restarts.
        int id = e--;
        saveConfig(false);
        return id;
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

    /** The signed-in user, as last saved. */
    public TLRPC.User getCurrentUser() {
        loadConfig();
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        loadConfig();
        currentUser = user;
        // The client id is taken from the user, so user must be non-null.
        clientUserId = user.id;
    }

    public void setClientUserId(long id) {
        loadConfig();
        clientUserId = id;
    }

    public boolean isClientActivated() {
        // Any non-zero id counts as activated, so slot 0 is active by default through
        // TEST_USER_ID.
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
