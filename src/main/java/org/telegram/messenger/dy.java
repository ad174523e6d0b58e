package org.telegram.messenger;

/** The short name of {@link MessageBuilder}. */
public class dy extends MessageBuilder {
    public static MessageBuilder a(long peer, String text) {
        return of(text, peer);
    }
}
