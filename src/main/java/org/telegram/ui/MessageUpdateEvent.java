package org.telegram.ui;

import java.util.ArrayList;

import collection.ChatMessagesMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.utils.twidget.ContextInfo;
import org.telegram.utils.twidget.ErrorMessages;

/**
 * Runnable whose behaviour is chosen by kind; target and argument are cast to what that kind
 * expects. Kind 10: messages kept after a delete changed in storage (target: dialog id -> the
 * messages, argument: the account); each dialog's screens are told (messagesReplaced).
 * Kind 4: a wallet sheet closed (target: the account, argument: its balance observer); the observer
 * is removed. Kind 9: a bot widget's new view was started (target: the view, argument: the session
 * it was made in); on the main thread its start is through, and data that came meanwhile is handed
 * to it, unless a newer view has taken its place.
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
            case 4: {
                int account = (Integer) target;
                NotificationCenter.getInstance(account).removeObserver((NotificationCenter.NotificationCenterDelegate) argument, NotificationCenter.balanceUpdated);
                return;
            }
            case 9: {
                ErrorMessages view = (ErrorMessages) target;
                int session = (Integer) argument;
                AndroidUtilities.runOnUIThread(() -> {
                    ContextInfo info = view.contextInfo;
                    if (info == null || info.view != view || info.sessionId != session) {
                        return;
                    }
                    info.starting = false;
                    if (view.pendingUpdate) {
                        view.pendingUpdate = false;
                        view.postData(info.dataJson);
                    }
                });
                return;
            }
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
