package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/**
 * The end of joining by an invite link (kind 9), on the UI thread: the sheet closes; after a join
 * the joined chat opens, after an error the error shows.
 */
public final class p0_2 implements Runnable {
    public final m60 sheet;
    public final TLRPC.TL_error error;
    public final TLRPC.Updates updates;
    public final TLRPC.TL_messages_importChatInvite request;
    public final int kind;

    public p0_2(m60 sheet, TLRPC.TL_error error, TLRPC.Updates updates, TLRPC.TL_messages_importChatInvite request, int kind) {
        this.sheet = sheet;
        this.error = error;
        this.updates = updates;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 9) {
            return;
        }
        sheet.dismiss();
        BaseFragment fragment = sheet.fragment != null ? sheet.fragment : LaunchActivity.getLastFragment();
        if (error != null) {
            if (fragment != null) {
                AlertsCreator.processError(sheet.a, error, fragment, request);
            }
            return;
        }
        if (updates != null && !updates.chats.isEmpty() && fragment != null) {
            fragment.presentFragment(ChatActivity.newInstance(-updates.chats.get(0).id));
        }
    }
}
