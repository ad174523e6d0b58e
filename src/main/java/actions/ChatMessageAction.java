package actions;

import android.app.Activity;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/** Kind 13: the ad (message) shown in the chat was reported; the chat says so. */
public final class ChatMessageAction implements Runnable {
    public final ChatActivity chatActivity;
    public final Activity activity;
    public final ThemeResourceProvider resourcesProvider;
    public final MessageObject message;
    public final int kind;

    public ChatMessageAction(ChatActivity chatActivity, Activity activity, ThemeResourceProvider resourcesProvider, MessageObject message, int kind) {
        this.chatActivity = chatActivity;
        this.activity = activity;
        this.resourcesProvider = resourcesProvider;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        BulletinFactory.of(chatActivity).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(R.string.AdReported)).show();
    }
}
