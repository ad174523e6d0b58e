/*
 * Builds the join prompt for a chat, and its join action sends a channel invite request adding the
 * current user of the fragment's account. The reply is handled on the UI thread. An error shows in
 * bulletinFactory when one is set, or through the shared error bulletin otherwise. Success first
 * applies any returned updates, then opens the chat from the fragment.
 */
package org.telegram.ui.Components;

import android.content.Context;

import app.dialogs.JoinDialog;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ChatActivity;

/**
 * The prompt for a chat that the account is not in and may not read: Join adds the account to the
 * chat, which then opens in fragment; a refusal shows in bulletinFactory.
 */
public class MemberActionsMenu extends JoinDialog {
    public BulletinFactory bulletinFactory;

    public MemberActionsMenu(Context context, TLRPC.Chat chat, String hash, BaseFragment fragment, ThemeResourceProvider resourcesProvider) {
        // A one-element array carries the instance into the join callback, because the callback
        // must be handed to super before this can be referenced.
        this(context, chat, fragment, new MemberActionsMenu[1]);
    }

    private MemberActionsMenu(Context context, TLRPC.Chat chat, BaseFragment fragment, MemberActionsMenu[] self) {
        // The lambda reads self[0] only when it runs, so it relies on the callback not being
        // invoked during super's own constructor, before the next line fills the slot.
        super(context, chat, () -> self[0].join(chat, fragment));
        self[0] = this;
    }

    private void join(TLRPC.Chat chat, BaseFragment fragment) {
        int account = fragment.getCurrentAccount();
        TLRPC.TL_channels_inviteToChannel request = new TLRPC.TL_channels_inviteToChannel();
        request.channel = MessagesController.getInputChannel(chat);
        request.users.add(MessagesController.getInstance(account).getInputUser(UserConfig.getInstance(account).getCurrentUser()));
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                if (bulletinFactory != null) {
                    bulletinFactory.createSimpleBulletin(error.text).show();
                } else {
                    BulletinFactory.showError(error);
                }
            } else {
                if (response instanceof TLRPC.Updates) {
                    // Updates are applied before the chat opens, so the opened screen sees the new
                    // membership.
                    MessagesController.getInstance(account).processUpdates((TLRPC.Updates) response, false);
                }
                // The chat is opened by its negated id.
                fragment.presentFragment(ChatActivity.newInstance(-chat.id));
            }
        }));
    }
}
