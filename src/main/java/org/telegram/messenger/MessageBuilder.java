package org.telegram.messenger;

/** What SendMessagesHelper sends: the text, the dialog it goes to, and whether it notifies. Short name: dy. */
public class MessageBuilder {
    public String message;
    public long peer;
    public boolean notify = true;

    public static MessageBuilder of(String text, long peer) {
        MessageBuilder params = new MessageBuilder();
        params.message = text;
        params.peer = peer;
        return params;
    }
}
