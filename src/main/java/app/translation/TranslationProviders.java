package app.translation;

import org.telegram.messenger.NotificationCenter;

/** The translation backends that the provider picker offers, in the order of its labels. */
public abstract class TranslationProviders {
    public static final String[] KEYS = {"default", "telegramOnly", "gtranslate"};

    /** Lets the open screens show the translation controls of the new backend. */
    public static void refresh() {
        for (int account = 0; account < 4; account++) {
            NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, 0);
        }
    }
}
