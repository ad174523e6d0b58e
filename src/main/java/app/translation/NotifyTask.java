/*
 * Runnable that acts on one message for one account, with the action picked by mode. Mode 0 ends a
 * pending quick translation the way showTranslationError does, but shows no error text. Mode 1
 * posts event 115 through wr.f(accountId) with TRUE, TRUE as the last two arguments, and every
 * other mode posts it with FALSE, null.
 */
package app.translation;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;

public final class NotifyTask implements Runnable {
    public final int mode;
    public final int accountId;
    public final MessageObject messageObject;

    public NotifyTask(int accountId, int mode, MessageObject messageObject) {
        this.mode = mode;
        this.accountId = accountId;
        this.messageObject = messageObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MessageObject messageObject = this.messageObject;
        int accountId = this.accountId;
        switch (mode) {
            case 0:
                // replaceQuickFlag clears the pending flag and returns its old value. For a
                // message that is no longer pending, such as one unmarked by a second tap, nothing
                // happens.
                if (TranslationHelper.replaceQuickFlag(MessageObject.B0(messageObject.k), accountId, messageObject.f1(), false)) {
                    TranslationHelper.saveQuickTranslated(MessageObject.B0(messageObject.k), accountId, messageObject.f1(), false);
                    NotificationCenter notifier = wr.f(accountId);
                    notifier.k(wr.messageTranslated, messageObject);
                    notifier.k(wr.messageTranslating, messageObject);
                    break;
                }
                break;
            case 1:
                wr.f(accountId).k(115, messageObject, null, null, Boolean.TRUE, Boolean.TRUE);
                break;
            default:
                wr.f(accountId).k(115, messageObject, null, null, Boolean.FALSE, null);
                break;
        }
    }
}
