package app.ui.callbacks;

import app.translation.TranslationHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.zenlygram.android.R;

/**
 * The answer to a request about a message. Kind 1, a quick translation asked of the messenger's
 * server: the first translated text is stored on the message in the language asked for; an error
 * or an empty answer shows the translation error. Either way on the main thread. Kind 17, a new
 * order of usernames sent: nothing waits for the answer.
 */
public final class RequestCallback implements RequestDelegate {
    public final int account;
    public final MessageObject messageObject;
    public final TLRPC.TL_textWithEntities source;
    public final String language;
    public final int kind;

    public RequestCallback(int account, MessageObject messageObject, TLRPC.TL_textWithEntities source, String language, int kind) {
        this.account = account;
        this.messageObject = messageObject;
        this.source = source;
        this.language = language;
        this.kind = kind;
    }

    public RequestCallback(int kind) {
        this(0, null, null, null, kind);
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 17) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_messages_translateResult && !((TLRPC.TL_messages_translateResult) response).result.isEmpty()) {
                TranslationHelper.applyTranslation(account, messageObject, ((TLRPC.TL_messages_translateResult) response).result.get(0), language);
            } else {
                TranslationHelper.showTranslationError(account, messageObject, R.string.TranslateMessageFailed, null);
            }
        });
    }
}
