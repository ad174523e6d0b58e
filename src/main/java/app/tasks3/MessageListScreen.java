package app.tasks3;

import app.messages.MessageListBase;

/** The screen's message list. */
public class MessageListScreen extends MessageListBase {
}
