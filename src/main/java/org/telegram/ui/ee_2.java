package org.telegram.ui;

/** What the chat does once the user agreed to see sensitive content: it shows the message. */
public interface ee_2 extends Runnable {
}
