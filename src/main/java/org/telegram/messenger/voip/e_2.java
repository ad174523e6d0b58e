package org.telegram.messenger.voip;

import android.content.Context;
import android.view.View;

import java.util.Date;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.z0_2;
import org.telegram.ui.Components.t50;
import org.telegram.ui.Components.u01;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * What a chat member's look-up (channels.getParticipant) shows, on the UI thread. Kind 0: the row of
 * the member's options popup tells since when the user is a member of the chat, or is hidden when
 * the user is none (or is banned). Kind 1: for the user who joined by an invite link, the wait
 * dialog closes and a bulletin tells whether the user is still a member.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object host;
    public final TLRPC.ChannelParticipant participant;
    public final Object progress;
    public final Object target;
    public final long peerId;
    public final Object first;
    public final Object second;

    public e_2(u01 content, TLRPC.ChannelParticipant participant, z0_2 row, t50 options, long peerId, TLRPC.User user, TLRPC.Chat chat) {
        this(0, content, participant, row, options, peerId, user, chat);
    }

    public e_2(BulletinFactory bulletins, t1_2 waitDialog, Context context, long peerId, TLRPC.TL_chatInviteExported link, TLRPC.TL_chatInviteImporter importer, TLRPC.ChannelParticipant participant) {
        this(1, bulletins, participant, waitDialog, context, peerId, link, importer);
    }

    private e_2(int kind, Object host, TLRPC.ChannelParticipant participant, Object progress, Object target, long peerId, Object first, Object second) {
        this.kind = kind;
        this.host = host;
        this.participant = participant;
        this.progress = progress;
        this.target = target;
        this.peerId = peerId;
        this.first = first;
        this.second = second;
    }

    private boolean isMember() {
        return participant != null && !(participant instanceof TLRPC.TL_channelParticipantBanned);
    }

    @Override
    public void run() {
        if (kind == 0) {
            z0_2 row = (z0_2) progress;
            TLRPC.Chat chat = (TLRPC.Chat) second;
            if (isMember() && participant.date > 0) {
                String date = LocaleController.getInstance().getFormatterYear().format(new Date(participant.date * 1000L));
                row.setText(LocaleController.formatString("MemberSince", null, R.string.MemberSince, chat != null && chat.title != null ? chat.title : "", date));
                row.setVisibility(View.VISIBLE);
            } else {
                row.setVisibility(View.GONE);
            }
            ((u01) host).requestLayout();
            return;
        }
        t1_2 waitDialog = (t1_2) progress;
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        TLRPC.TL_chatInviteImporter importer = (TLRPC.TL_chatInviteImporter) second;
        TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(importer.user_id);
        String name = UserObject.getUserName(user);
        ((BulletinFactory) host).createSimpleBulletin(LocaleController.formatString(isMember() ? "LinkImporterMember" : "LinkImporterLeft", null,
                isMember() ? R.string.LinkImporterMember : R.string.LinkImporterLeft, name)).show();
    }
}
