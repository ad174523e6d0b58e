package app.messages;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;

/** A list of messages, newest last, with the album they group into. */
public class MessageListBase {
    public final ArrayList<MessageObject> messages = new ArrayList<>();
    public mi_2 groupedMessages;
}
