package org.telegram.messenger;

/**
 * The player notification of the track that plays: the message it shows, and the cover image it
 * waits for (pendingImage), after which it is shown again. enabled: whether it is shown at all.
 */
public class MusicPlayerService {
    public static boolean enabled = true;
    public String pendingImage;
    public MessageObject shownMessage;
    public boolean withCover;

    /** Shows the message's track (withCover: now with its cover image). */
    public void update(MessageObject message, boolean withCover) {
        shownMessage = message;
        this.withCover = withCover;
    }
}
