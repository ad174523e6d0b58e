/*
 * Runnable for the two steps of language detection for one message, with the step picked by which
 * constructor built it. Mode 0 sends the text to t5_2.d with TranslateCallback handlers. Mode 1,
 * built by TranslateCallback, passes the detected language to
 * TranslationHelper.applyDetectedLanguage.
 */
package app.translation;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.t5_2;
import org.telegram.tgnet.TLRPC;

public final class TranslateTask implements Runnable {
    public final int mode;
    public final int accountId;
    public final MessageObject messageObject;
    public final TLRPC.Message message;
    public final String text;

    /**
     * Mode 1: the String comes last and holds the detected language; if it is null,
     * applyDetectedLanguage stores und.
     */
    public TranslateTask(int accountId, MessageObject messageObject, TLRPC.Message message, String text) {
        this.mode = 1;
        this.accountId = accountId;
        this.messageObject = messageObject;
        this.message = message;
        this.text = text;
    }

    /**
     * Mode 0: the String comes first and holds the message text. maybeTranslate builds this form
     * and queues it after setting the detecting flag.
     */
    public TranslateTask(String text, int accountId, MessageObject messageObject, TLRPC.Message message) {
        this.mode = 0;
        this.text = text;
        this.accountId = accountId;
        this.messageObject = messageObject;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        TLRPC.Message message = this.message;
        MessageObject messageObject = this.messageObject;
        int accountId = this.accountId;
        String text = this.text;
        switch (mode) {
            case 0:
                // detects the language of the text; success and failure go to the same callback type
                t5_2.d(text, new TranslateCallback(accountId, messageObject, message), new TranslateCallback(accountId, messageObject, message), false);
                break;
            default:
                // here the text holds the detected language
                TranslationHelper.applyDetectedLanguage(accountId, messageObject, message, text);
                break;
        }
    }
}
