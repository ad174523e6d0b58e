package org.telegram.ui;

import android.os.Bundle;

/** The short name of {@link ChatActivity}; the chat screens that the app makes are of this class. */
public class gn extends ChatActivity implements org.telegram.messenger.rr {
    /** How far the switch to another chat has come (0 to 1), its header (o1), the list (z0) and the pinned bar (a1, may be null). */
    public float ra;
    public org.telegram.ui.Components.ChatAvatarContainer o1;
    public android.view.View z0;
    public android.view.View a1;

    public gn(Bundle args) {
        super(args);
    }

    /** Set when the chat was opened from a forum's topics list (TaskRunnable kind 6). */
    public boolean Ga;

    /** The link preview found for the text being typed. */
    public org.telegram.tgnet.TLRPC.WebPage foundWebPage;

    /** The message list's adapter, and the albums shown by their group id. */
    public pl C0;
    public final java.util.HashMap<Long, org.telegram.messenger.mi_2> groupedMessagesMap = new java.util.HashMap<>();

    /** The album the message belongs to, or null when it is not part of one. */
    public org.telegram.messenger.mi_2 z9(org.telegram.messenger.MessageObject message) {
        return message == null || message.groupId == 0 ? null : groupedMessagesMap.get(message.groupId);
    }

    /** The chat screen registers for no notification of its own here. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
    }

    /**
     * The chat screen's part of a community peer change (CommunityTask kind 3): the peer is noted as
     * being linked (linked) or added (adding) while the change is pending, or dropped once not.
     */
    public static void y1(gn chat, long peerId, boolean linked, boolean adding) {
        java.util.ArrayList<Long> ids = linked ? chat.getMessagesController().v0 : chat.getMessagesController().u0;
        if (!adding) {
            ids.remove(Long.valueOf(peerId));
        } else if (!ids.contains(peerId)) {
            ids.add(peerId);
        }
    }

    /** A chat screen for the user. */
    public static gn ya(long userId) {
        return (gn) newInstance(userId);
    }
}
