package org.telegram.ui;

import java.util.ArrayList;

import collection.ChatMessagesMap;

import org.telegram.messenger.NotificationCenter;

/**
 * Runnable whose behaviour is chosen by kind; target and argument are cast to what that kind
 * expects. Kind 10: messages kept after a delete changed in storage (target: dialog id -> the
 * messages, argument: the account); each dialog's screens are told (messagesReplaced).
 */
public final class MessageUpdateEvent implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public MessageUpdateEvent(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                ChatMessagesMap messages = (ChatMessagesMap) target;
                int account = (Integer) argument;
                for (int i = 0, size = messages.size(); i < size; i++) {
                    NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.messagesReplaced, messages.keyAt(i), (ArrayList) messages.valueAt(i));
                }
                return;
            }
            default:
                return;
        }
    }
}
