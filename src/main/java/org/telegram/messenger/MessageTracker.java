package org.telegram.messenger;

import java.util.HashSet;

/**
 * The messages of an account that a screen follows (the one a chat jumped to, say), by dialog and
 * id; their rich layouts play the expand animation while followed.
 */
public final class MessageTracker {
    private final HashSet<String> tracked = new HashSet<>();

    private static String key(MessageObject message) {
        return MessageObject.getDialogIdFor(message.tlMessage) + "_" + message.getId();
    }

    public synchronized boolean isTracked(MessageObject message) {
        return message != null && message.tlMessage != null && tracked.contains(key(message));
    }

    public synchronized void setTracked(MessageObject message, boolean value) {
        if (value) {
            tracked.add(key(message));
        } else {
            tracked.remove(key(message));
        }
    }
}
