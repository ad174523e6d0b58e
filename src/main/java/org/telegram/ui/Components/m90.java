package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;

/** A grid of a chat's media; r.f holds the messages shown, grouped into albums by their group id. */
public class m90 {
    public static class Messages {
        public final ArrayList<MessageObject> f = new ArrayList<>();
        public final java.util.HashMap<Long, mi_2> groups = new java.util.HashMap<>();
    }

    public final Messages r = new Messages();

    /** The album the message belongs to, or null. */
    public static mi_2 a(m90 view, MessageObject message) {
        return message == null ? null : view.r.groups.get(message.groupId);
    }
}
