package org.telegram.messenger;

/** Takes a text that came back (a token, say). */
public interface TextReceiver {
    void accept(String text);
}
