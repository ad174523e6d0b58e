package org.telegram.messenger;

import java.util.HashSet;

/** Which messages of an account have their summary opened; cells read it when they are bound. */
public final class SummaryManager {
    private final HashSet<String> opened = new HashSet<>();

    /** Marks a message's summary open or closed; force also re-marks a message already in that state. */
    public synchronized void refresh(MessageObject message, boolean open, boolean force) {
        String key = MessageObject.getDialogId(message.messageOwner) + "_" + message.getId();
        if (open) {
            opened.add(key);
        } else {
            opened.remove(key);
        }
    }
}
