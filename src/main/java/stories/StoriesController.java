package stories;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

/** One per account: sends replies typed to stories, and knows the peers it can post stories as. */
public class StoriesController {
    private static final StoriesController[] instances = new StoriesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    /** Who the account can post stories as: itself first, then the chats the server allows. */
    public final ArrayList<TLRPC.InputPeer> sendAs = new ArrayList<>();
    private boolean loadingSendAs;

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

    /**
     * Pins the peer's stories to its profile, or unpins them (r0); onDone (may be null) runs with
     * whether the server agreed.
     */
    public void r0(long dialogId, ArrayList<TL_stories.StoryItem> stories, boolean pinned, org.telegram.messenger.d10 onDone) {
        TL_stories.togglePinned request = new TL_stories.togglePinned();
        request.peer = MessagesController.getInstance(currentAccount).getInputPeer(dialogId);
        request.pinned = pinned;
        for (TL_stories.StoryItem story : stories) {
            request.id.add(story.id);
        }
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (onDone != null) {
                onDone.a(error == null);
            }
        }));
    }

    /**
     * Asks the server for the chats to post stories to; sendAs is replaced and storiesSendAsUpdated
     * is posted.
     */
    public void loadSendAs() {
        if (loadingSendAs) {
            return;
        }
        loadingSendAs = true;
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TL_stories.getChatsToSend(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            loadingSendAs = false;
            MessagesController controller = MessagesController.getInstance(currentAccount);
            sendAs.clear();
            sendAs.add(new TLRPC.TL_inputPeerSelf());
            if (response instanceof TLRPC.messages_Chats) {
                for (TLRPC.Chat chat : ((TLRPC.messages_Chats) response).chats) {
                    controller.putChat(chat, false);
                    sendAs.add(controller.getInputPeer(-chat.id));
                }
            }
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.storiesSendAsUpdated);
        }));
    }
}
