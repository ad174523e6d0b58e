package org.telegram.messenger;

/** A chat (and topic) picked in a chat list: dialog id a, topic id b (0 for the whole chat). */
public class er {
    public final long a;
    public final long b;

    public er(long dialogId, long topicId) {
        a = dialogId;
        b = topicId;
    }
}
