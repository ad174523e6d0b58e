package org.telegram.ui;

/** The forum topic picked along with the chats (0 for none). */
public class TopicSelection {
    public final long topicId;

    public TopicSelection(long topicId) {
        this.topicId = topicId;
    }
}
