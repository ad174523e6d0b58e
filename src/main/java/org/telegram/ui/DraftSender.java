package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;

/** Kind 2: sends a bot's inline result at the date picked in the schedule dialog, with its paid stars. */
public class DraftSender implements AlertHelper.ScheduleDelegate {
    public final ChatActivity chatActivity;
    public final TLRPC.BotInlineResult result;
    public final Long payload;
    public final int kind;

    public DraftSender(ChatActivity chatActivity, TLRPC.BotInlineResult result, Long payload, int kind) {
        this.chatActivity = chatActivity;
        this.result = result;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onSchedule(boolean notify, int scheduleDate) {
        chatActivity.sendInlineResult(result, notify, scheduleDate, payload);
    }
}
