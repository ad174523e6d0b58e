/*
 * Click listener that acts on one dialog id on behalf of lastFragment, with the action field
 * choosing the branch. Action 0 finishes the preview and passes the id as a one-element list to
 * HiddenDialogs.hideChats. Action 1 finishes the preview and calls ChatLockUtils.openChatLock with
 * false. Every other value goes through the notifications controller and a bulletin.
 */
package app.vault;

import android.view.View;

import app.chatlock.ChatLockUtils;

import java.util.ArrayList;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.hx;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final hx lastFragment;
    public final long dialogId;

    public ClickHandler(hx lastFragment, long dialogId, int action) {
        this.action = action;
        this.lastFragment = lastFragment;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                BaseFragment fragment = this.lastFragment;
                fragment.finishPreviewFragment();
                ArrayList<Long> chat = new ArrayList<>();
                chat.add(dialogId);
                HiddenDialogs.hideChats(fragment, chat);
                return;
            }
            case 1: {
                BaseFragment fragment = this.lastFragment;
                fragment.finishPreviewFragment();
                ChatLockUtils.openChatLock(fragment, dialogId, false);
                return;
            }
            default: {
                BaseFragment fragment = this.lastFragment;
                MessagesController messagesController = fragment.getMessagesController();
                long j = dialogId;
                // The result of q2 picks argument 3 for Q when false and 4 when true, and its
                // negation goes to BulletinFactory.A. In this branch the preview is finished last,
                // after both calls, unlike the other two branches.
                boolean isDialogMuted = messagesController.q2(j, 0L, null);
                if (!isDialogMuted) {
                    fragment.getNotificationsController().Q(j, 3, 0L);
                } else {
                    fragment.getNotificationsController().Q(j, 4, 0L);
                }
                BulletinFactory.A(fragment, !isDialogMuted, null).k();
                fragment.finishPreviewFragment();
                return;
            }
        }
    }
}
