package app.account;

import app.consent.ConsentManifest;

import org.telegram.messenger.oc_2;
import org.telegram.messenger.qc_2;

/**
 * The consent state of an account slot, as the account screens and the consent check of
 * BackgroundTask 15 read it (SubscriptionFragment names it ConsentState). The stored state lives in
 * app.consent.ConsentManager.
 */
public abstract class ConsentManager {

    /** Set once migrateLegacyStore has run in this process. */
    public static volatile boolean migrationStarted;

    /** Whether the slot's user has a granted consent; false for a slot without a user. */
    public static boolean isSlotGranted(int currentAccount) {
        long userId = app.consent.ConsentManager.getUserId(currentAccount);
        return userId != 0 && app.consent.ConsentManager.getState(userId).isGranted();
    }

    /** The consent state of the slot's user; null for a slot without a user or a state. */
    public static app.consent.ConsentState getSlotRecord(int currentAccount) {
        long userId = app.consent.ConsentManager.getUserId(currentAccount);
        return userId == 0 ? null : app.consent.ConsentManager.getState(userId).state;
    }

    /**
     * The consent text language: the first of the app language's code and base language that is
     * one of ConsentManifest.LOCALES, else "uz".
     */
    public static String getLanguageCode() {
        oc_2 info = qc_2.F0().B;
        if (info != null && info.c != null) {
            for (String raw : new String[]{info.d(), info.b()}) {
                String normalized = ConsentManifest.normalizeLocale(raw);
                if (ConsentManifest.LOCALES.contains(normalized)) {
                    return normalized;
                }
            }
        }
        return "uz";
    }

    /** Consent can be asked for only where the consent text ships with the app. */
    public static boolean isEnabled() {
        return app.consent.ConsentManager.loadManifest() != null;
    }

    /** A consent was just recorded for the slot: the slot is synced again at once. */
    public static void markVerified(int currentAccount) {
        app.consent.ConsentSync.refreshSlot(currentAccount);
    }

    /** The operator's name and contact e-mail, one a line, as the consent text names them. */
    public static String buildContactText() {
        java.util.LinkedHashMap details = app.consent.ConsentManager.getOperatorDetails();
        return details.get("OPERATOR_NAME") + "\n" + details.get("CONTACT_EMAIL");
    }
    /** The slot user's stored account-deletion attempt under the Pro key; null for none, or a slot without a user. */
    public static app.consent.AutolinkAttempt getSlotState(int currentAccount) {
        long userId = app.consent.ConsentManager.getUserId(currentAccount);
        String key = app.autolink.ProAccount.getPrimaryKey();
        return userId == 0 || key == null ? null : app.consent.ConsentSync.getPrefsStore().c(userId, key);
    }

    /** The slot's consent as the lock check reads it: status is the ConsentStatus ordinal (0 none ... 5 needs re-consent). */
    public static final class SlotConsent {
        public final int status;

        public SlotConsent(int status) {
            this.status = status;
        }
    }

    /** The effective consent of the slot's user; a slot without a user is NONE. */
    public static SlotConsent buildConsentState(int currentAccount) {
        long userId = app.consent.ConsentManager.getUserId(currentAccount);
        if (userId == 0) {
            return new SlotConsent(app.consent.ConsentStatus.NONE.ordinal());
        }
        return new SlotConsent(app.consent.ConsentManager.getState(userId).effectiveStatus().ordinal());
    }

    /** Loads the stored consents once per process, bringing older stored forms to the current one. */
    public static void migrateLegacyStore() {
        if (migrationStarted) {
            return;
        }
        migrationStarted = true;
        app.consent.ConsentManager.ensureLoaded();
    }
}
