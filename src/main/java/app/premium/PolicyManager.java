package app.premium;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import app.autolink.BillingPeriod;
import app.autolink.ProAccount;
import app.autolink.SubscriptionState;
import app.tasks3.BackgroundTask;
import app.websocket.FlagPair;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The Pro gate that screens ask before an action that needs Pro, and the app-wide monetization
 * state: whether the signed monetization policy has paid mode on, and whether this install is a
 * store build that may sell Pro (a build installed from elsewhere is sent to the web page).
 */
public abstract class PolicyManager {

    /** Store that licensed builds come from. */
    public static final String STORE_INSTALLER = "com.android.vending";
    /** Six hours between policy checks. */
    public static final long CHECK_INTERVAL_MS = 6 * 60 * 60 * 1000L;

    public static volatile boolean paidMode;
    /** Elapsed-realtime time of the last policy check; 0 makes the next run check at once. */
    public static long lastCheckTime;
    /** Fetches the monetization and app policies when a check is due (runs on the UI thread). */
    public static final Runnable refreshTask = PolicyManager::refreshIfDue;
    public static final Runnable walletCache = refreshTask;

    /** Set from the verified monetization policy. */
    public static void setPolicy(boolean enabled) {
        paidMode = enabled;
    }

    public static boolean isActive() {
        return paidMode;
    }

    /** True only for a build that the store installed. */
    public static boolean checkLicense() {
        Context context = ApplicationLoader.applicationContext;
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String installer = Build.VERSION.SDK_INT >= 30
                    ? pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : pm.getInstallerPackageName(context.getPackageName());
            return STORE_INSTALLER.equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    /** 1 when the account may do the action now (Pro, local trial or free mode), 2 when it needs Pro. */
    public static int resolveStatus(int account, SecureAction action) {
        return ProAccount.forAccount(account).isFeatureEnabled(action.feature) ? 1 : 2;
    }

    /** True when the fragment's account may do the action; otherwise the Pro screen opens and false is returned. */
    public static boolean checkAndPresent(BaseFragment fragment, SecureAction action) {
        if (resolveStatus(fragment.getCurrentAccount(), action) == 1) {
            return true;
        }
        fragment.presentFragment(new ProSettingsFragment());
        return false;
    }

    public static boolean checkAccess(BaseFragment fragment, SecureAction action) {
        return checkAndPresent(fragment, action);
    }

    /** Whether the selected account has the edit-history feature. */
    public static boolean isAllowedCached() {
        return ProAccount.forAccount(UserConfig.selectedAccount).isFeatureEnabled(4);
    }

    /** The account's Pro state: 1 FREE, 2 UNCONFIGURED, 3 LOCAL_TRIAL, 4 ACTIVE, 5 EXPIRED, 6 RECONNECT, 7 LINK_REQUIRED. */
    public static int getPlanCode(int account) {
        return ProAccount.forAccount(account).getAccessStatus().state;
    }

    /** Until when the account's access lasts (seconds), 0 when unknown. */
    public static long getExpiry(int account) {
        return ProAccount.forAccount(account).getAccessStatus().expiresAt;
    }

    public static String formatDate(long seconds) {
        return LocaleController.x(seconds, true);
    }

    public static void refreshIfDue() {
        long now = SystemClock.elapsedRealtime();
        if (lastCheckTime != 0 && now - lastCheckTime < CHECK_INTERVAL_MS) {
            return;
        }
        lastCheckTime = now;
        if (license.verify.PolicyManager.cloudThrottle.tryAcquire(now)) {
            Utilities.e.c(new BackgroundTask(8));
        }
        Utilities.e.c(new BackgroundTask(7));
    }
    /** The account slot whose Pro and Tasks states the Pro screen's notices read. */
    public static int getAccountState(int account) {
        return account;
    }

    /** Whether the account has the Pro feature now (a local trial counts). */
    public static boolean hasFlag(int account, int feature) {
        return ProAccount.forAccount(account).isFeatureEnabled(feature);
    }

    /** Whether the feature is granted to the account, counting a local trial only when trialCounts is set. */
    public static boolean isAllowed(int account, int feature, boolean trialCounts) {
        ProAccount proAccount = ProAccount.forAccount(account);
        return trialCounts ? proAccount.isFeatureEnabled(feature) : proAccount.hasFeatureAccess(feature);
    }

    /**
     * The status line of a subscription check: a progress text while checking (4), buying (7) or
     * restoring (8), an error text after a failed step (5), none otherwise.
     */
    public static String getErrorMessage(SubscriptionState state) {
        switch (state.state) {
            case 4:
            case 7:
            case 8:
                return LocaleController.N0(2131741037, null);
            case 5:
                return LocaleController.N0(2131741079, null);
            default:
                return null;
        }
    }

    /** A billing period's price as the store formats it, empty when there is no period. */
    public static String getDescription(BillingPeriod period) {
        return period == null ? "" : period.title;
    }

    /** A period length as text ("3 months"); types 1 days, 2 weeks, 3 months, others years. Empty when unknown. */
    public static String getStatusText(FlagPair period) {
        if (period == null) {
            return "";
        }
        String key = period.type == 1 ? "Days" : period.type == 2 ? "Weeks" : period.type == 3 ? "Months" : "Years";
        return LocaleController.formatPluralString(key, period.flags);
    }
}
