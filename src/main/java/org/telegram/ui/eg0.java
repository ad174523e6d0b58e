package org.telegram.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;

/** A preview of messages, newest first in M, with the albums they group into. */
public class eg0 {
    public final ArrayList<MessageObject> M = new ArrayList<>();
    public final HashMap<Long, mi_2> groups = new HashMap<>();

    /** The album the message belongs to, or null. */
    public mi_2 k(MessageObject message) {
        return message == null || message.groupId == 0 ? null : groups.get(message.groupId);
    }
}
