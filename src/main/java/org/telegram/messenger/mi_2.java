package org.telegram.messenger;

import java.util.ArrayList;

/** Short name under which part of the code calls MessageGroup. */
public class mi_2 extends MessageGroup {
    public final ArrayList<MessageObject> d = messages;
    /** The group's caption may be edited. */
    public boolean c;
    /** A group of files, each with a caption of its own. */
    public boolean i;

    public MessageObject b() {
        return findPrimaryMessageObject();
    }

    public ji_2 e(MessageObject message) {
        return getPosition(message);
    }
}
