package org.telegram.ui;

import java.util.ArrayList;

/**
 * Told which chats were picked (DialogEntry items), with the message to send, whether to notify,
 * the schedule, a repeat period and the topic; answers whether it took them.
 */
public interface DialogsSelectedDelegate {
    boolean didSelectDialogs(DialogsPickerFragment fragment, ArrayList list, CharSequence message, boolean notify,
                             boolean scheduled, int scheduleDate, int repeat, TopicSelection topics);
}
