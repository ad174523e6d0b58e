package org.telegram.messenger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The translate controller of an account (MessagesController.s7): per dialog, whether its
 * translation is turned off (A) and the language it is translated to (l), kept in the account's
 * preferences; and the checks of text and language codes that translation uses.
 */
public class g00 {
    public final MessagesController controller;

    public g00(MessagesController controller) {
        this.controller = controller;
    }

    private SharedPreferences prefs() {
        return controller.e7;
    }

    /** Whether translation is turned off for the dialog. */
    public boolean A(long dialogId) {
        return prefs().getBoolean("translating_dialog_hidden" + dialogId, false);
    }

    /** The language the dialog is translated to: its own choice, else the app's language. */
    public String l(long dialogId) {
        String language = prefs().getString("translating_dialog_language2" + dialogId, null);
        if (language == null) {
            Locale locale = LocaleController.getInstance().currentLocale;
            language = (locale == null ? Locale.getDefault() : locale).getLanguage();
        }
        return language;
    }

    /** A language code as the server takes it: lower case, with '-' between its parts. */
    public static String C(String language) {
        return language == null ? null : language.replace('_', '-').toLowerCase(Locale.ROOT);
    }

    /** Whether the message has text worth translating: at least one letter. */
    public static boolean x(MessageObject messageObject) {
        String text = messageObject == null || messageObject.k == null ? null : messageObject.k.message;
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (Character.isLetter(text.codePointAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The shortest text that gets a summary: shorter ones read as fast as their summary. */
    public static final int SUMMARY_MIN_LENGTH = 500;

    /** Whether the message's text is long enough to be summarized (w). */
    public static boolean w(MessageObject messageObject) {
        String text = messageObject == null || messageObject.k == null ? null : messageObject.k.message;
        return text != null && text.length() >= SUMMARY_MIN_LENGTH;
    }

    /** Whether the translate button is on in the settings. */
    public boolean r() {
        return prefs().getBoolean("translate_button", false);
    }

    /**
     * Whether a message whose text was detected to be in language can be translated: it has
     * letters, the language is known, and it is not the one the dialog is translated to.
     */
    public boolean a(MessageObject messageObject, String language) {
        if (!x(messageObject) || language == null || "und".equals(language)) {
            return false;
        }
        return !C(language).equals(C(l(messageObject.getDialogId())));
    }
}
