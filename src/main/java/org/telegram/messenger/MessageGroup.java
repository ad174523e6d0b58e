package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The messages of one album (grouped media), with each one's place in the grid. Short name: mi_2. */
public class MessageGroup {
    public final ArrayList<MessageObject> messages = new ArrayList<>();
    public final HashMap<MessageObject, ji_2> positions = new HashMap<>();

    /** The message that carries the group's caption, else the first one. */
    public MessageObject findPrimaryMessageObject() {
        for (MessageObject message : messages) {
            if (message.messageOwner != null && !TextUtils.isEmpty(message.messageOwner.message)) {
                return message;
            }
        }
        return messages.isEmpty() ? null : messages.get(0);
    }

    public ji_2 getPosition(MessageObject message) {
        return positions.get(message);
    }
}
