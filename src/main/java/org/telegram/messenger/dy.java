/*
 * Builds outgoing text messages for a peer under short names, passing the work to MessageBuilder's
 * of and set.
 */
package org.telegram.messenger;

/** The short name of {@link MessageBuilder}. */
public class dy extends MessageBuilder {
    /**
     * The peer comes first here, but of takes the text first.
     */
    public static MessageBuilder a(long peer, String text) {
        return of(text, peer);
    }

    public static dy b(String text, long peer, Object replyToMsg, Object replyToTopMsg, Object webPage, boolean searchLinks,
            Object entities, Object replyMarkup, Object params, boolean notify, int scheduleDate, int mode,
            Object sendAnimationData, boolean updateStickersOrder) {
        return (dy) new dy().set(text, peer, notify, scheduleDate);
    }
}
