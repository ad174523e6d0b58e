package app.translation;

import app.settings.Settings2;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.Components.BulletinFactory;

/** The chosen translation backend (Settings2.translationBackend) and the state it keeps. */
public abstract class ItemFactoryAlt {

    /** Google Translate: messages are translated without the messenger's own service. */
    public static boolean isGoogleTranslate() {
        return "gtranslate".equals(Settings2.translationBackend.getValue());
    }

    /** Only the messenger's own translation service. */
    public static boolean isTelegramOnly() {
        return "telegramOnly".equals(Settings2.translationBackend.getValue());
    }

    /** Whether messages of this account can be translated with the chosen backend. */
    public static boolean isAvailable(MessagesController controller) {
        return isGoogleTranslate() || (isTelegramOnly() ? "enabled".equalsIgnoreCase(controller.U6) : controller.F2());
    }

    /** Sends the text to the other translator; the request hears the answer. */
    public static void translate(TranslateRequest request, String text, String toLanguage) {
        WebTranslator.translate(text, toLanguage, request);
    }

    /** Tells the user that a translation failed. */
    public static void showError(String text) {
        BulletinFactory.showError(text);
    }

    /** Drops what was worked out about translated chats, so that it is read again. */
    public static void reset(int account, long dialogId, boolean backendChanged, boolean all) {
        TranslationHelper.generation++;
    }
}
