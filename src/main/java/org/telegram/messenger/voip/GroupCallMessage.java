package org.telegram.messenger.voip;

/** A text message sent in a group call's chat, with how its sending went. */
public class GroupCallMessage {
    public static final int STATE_SENT = 0;
    public static final int STATE_DELAYED = 1;
    public static final int STATE_ERROR = 2;

    public final long fromId;
    public final String text;
    public int sendState;

    public GroupCallMessage(long fromId, String text, int sendState) {
        this.fromId = fromId;
        this.text = text;
        this.sendState = sendState;
    }

    /** Still waiting to go out (the connection is slow or away). */
    public boolean isSendDelayed() {
        return sendState == STATE_DELAYED;
    }

    public boolean isSendError() {
        return sendState == STATE_ERROR;
    }
}
