package app.account;

import app.consent.ConsentManager2;
import app.consent.Feature;
import app.notify.NotificationObserver;
import app.tasks3.BackgroundTask;
import license.verify.KeySet;
import org.telegram.messenger.AndroidUtilities;

/**
 * State of the consent lock screen that BackgroundTask 15 opens: cache is the observer of event
 * 1514605570 (registered once, createState), lastState the account whose consent screen is open
 * (-1 none), updating whether a prompt (status 4) has been shown.
 */
public final class VaultUtil {
    public static boolean createState;
    public static final NotificationObserver cache = new NotificationObserver(7);
    public static volatile int lastState = -1;
    public static volatile boolean updating;
    /** Settings keys whose toggles are logged as feature use, each with its feature. */
    public static final KeySet[] settingMappings = {
            new KeySet("secretVaultEnabled", Feature.VAULT),
            new KeySet("editHistoryEnabled", Feature.EDIT_HISTORY),
            new KeySet("showDeletedMessages", Feature.DELETED_MESSAGES),
            new KeySet("callRecordings", Feature.CALL_RECORDING),
            new KeySet("quickTranslateButton", Feature.TRANSLATION),
            new KeySet("unreadReminderEnabled", Feature.UNREAD_REMINDER),
            new KeySet("blockForeignUsers", Feature.FOREIGN_USER_BLOCK),
            new KeySet("sendRoundVideoFromGallery", Feature.ROUND_VIDEO_FROM_GALLERY)};

    private VaultUtil() {
    }

    /** Logs a settings key's toggle as its feature's toggle; a key with no feature is not logged. */
    public static void setSettingByKey(int account, String key, boolean enabled) {
        for (KeySet pair : settingMappings) {
            if (pair.first.equals(key)) {
                ConsentManager2.logFeatureToggle(account, (Feature) pair.second, enabled);
                return;
            }
        }
    }

    /** Logs each chat that the account newly hid in its vault as a use of the vault feature. */
    public static void postChatEvents(int account, int newlyHidden) {
        for (int i = 0; i < newlyHidden; i++) {
            ConsentManager2.logFeatureUsed(account, Feature.VAULT);
        }
    }

    /** Runs the consent check of BackgroundTask 15 again, on the UI thread. */
    public static void scheduleRefresh() {
        AndroidUtilities.runOnUIThread(new BackgroundTask(15));
    }
}
