package stories;

import android.text.TextUtils;

import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;

/** One per account: sends replies typed to stories. */
public class StoriesController {
    private static final StoriesController[] instances = new StoriesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;

    public StoriesController(int account) {
        currentAccount = account;
    }

    public static StoriesController getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new StoriesController(account);
            }
            return instances[account];
        }
    }

    /** Sends text to the story's peer; an empty text sends nothing. onSent (may be null) runs after the send. */
    public void sendText(long dialogId, String text, Runnable onSent) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SendMessagesHelper.getInstance(currentAccount).sendMessage(MessageBuilder.of(text, dialogId));
        if (onSent != null) {
            onSent.run();
        }
    }
}
