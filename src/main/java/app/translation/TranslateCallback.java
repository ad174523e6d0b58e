/*
 * Receives the outcome of language detection for one message and hands it to AndroidUtilities.e3.
 * A failure in q becomes an ActionTask, and a language received in a becomes a mode 1
 * TranslateTask, which calls TranslationHelper.applyDetectedLanguage.
 */
package app.translation;

import app.animation.listeners.ActionTask;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.yb_2;
import org.telegram.messenger.zb_2;
import org.telegram.tgnet.TLRPC;

public final class TranslateCallback implements zb_2, yb_2 {
    public final int accountId;
    public final MessageObject messageObject;
    public final TLRPC.Message message;

    public TranslateCallback(int accountId, MessageObject messageObject, TLRPC.Message message) {
        this.accountId = accountId;
        this.messageObject = messageObject;
        this.message = message;
    }

    @Override
    public void q(Exception exc) {
        AndroidUtilities.e3(new ActionTask(this.accountId, this.messageObject, this.message));
    }

    @Override
    public void a(String language) {
        AndroidUtilities.e3(new TranslateTask(this.accountId, this.messageObject, this.message, language));
    }
}
