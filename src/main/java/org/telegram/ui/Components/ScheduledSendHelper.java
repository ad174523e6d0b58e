package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.SendPayload;

/** Sends a text at a picked time: the message is handed to the server as scheduled. */
public class ScheduledSendHelper {
    public final int currentAccount;

    public ScheduledSendHelper(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * Sends text (or, when text is empty, message's text) to payload's dialog, scheduled for
     * scheduleDate (seconds); view is where it was asked from, and nothing is sent without a dialog.
     */
    public void send(View view, Object message, String text, Object target, boolean notify, int scheduleDate, int repeatPeriod,
            SendPayload payload, boolean silent) {
        if (payload == null || payload.dialogId == 0) {
            return;
        }
        String body = text != null && !text.isEmpty() ? text : message != null ? message.toString() : null;
        if (body == null || body.isEmpty()) {
            return;
        }
        MessageBuilder builder = MessageBuilder.create(body, payload.dialogId, null, null, null, true, null, null, null,
                notify && !silent, scheduleDate, repeatPeriod, null, false);
        SendMessagesHelper.getInstance(currentAccount).sendMessage(builder);
    }
}
