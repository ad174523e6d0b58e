package org.telegram.ui.Components;

import android.view.View;

import org.telegram.tgnet.TLRPC;

/**
 * The ban/unban item of a member's options: the options close, and a banned member (user or chat,
 * by id) is unbanned, any other banned.
 */
public final class ParticipantActionClickListener implements View.OnClickListener {
    public final ParticipantActions actions;
    public final PollOption options;
    public final boolean banned;
    public final long id;
    public final TLRPC.User user;
    public final TLRPC.Chat chat;

    public ParticipantActionClickListener(ParticipantActions actions, PollOption options, boolean banned, long id, TLRPC.User user, TLRPC.Chat chat) {
        this.actions = actions;
        this.options = options;
        this.banned = banned;
        this.id = id;
        this.user = user;
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        options.dismiss();
        actions.setBanned(id, !banned);
    }
}
