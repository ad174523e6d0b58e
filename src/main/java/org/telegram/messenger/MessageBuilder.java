package org.telegram.messenger;

/**
 * What SendMessagesHelper sends: the text, the dialog it goes to, and whether it notifies; the
 * chat screen also hands on its send extras, which the sending here does not use. Short name: dy.
 */
public class MessageBuilder {
    public String message;
    public long peer;
    public boolean notify = true;
    public int scheduleDate;
    public Object extras;
    public Object payload;
    public Object extraPayload;
    public Object monoForumPeerId;
    public Object suggestionParams;
    public Object effectId;
    /** For a contact card: the user whose number is sent (the text is then empty). */
    public org.telegram.tgnet.TLRPC.User contact;

    public static MessageBuilder of(String text, long peer) {
        return new MessageBuilder().set(text, peer, true, 0);
    }

    protected MessageBuilder set(String text, long peer, boolean notify, int scheduleDate) {
        this.message = text;
        this.peer = peer;
        this.notify = notify;
        this.scheduleDate = scheduleDate;
        return this;
    }

    /** A text message to peer; only the text, the dialog, notify and the schedule date are kept. */
    public static MessageBuilder create(String text, long peer, Object replyToMsg, Object replyToTopMsg, Object webPage,
            boolean searchLinks, Object entities, Object replyMarkup, Object params, boolean notify, int scheduleDate,
            int mode, Object sendAnimationData, boolean updateStickersOrder) {
        return new MessageBuilder().set(text, peer, notify, scheduleDate);
    }

    /** The same with the text of a message (its spans are not kept). */
    public static MessageBuilder create(CharSequence text, long peer, Object replyToMsg, Object replyToTopMsg, Object webPage,
            boolean searchLinks, Object entities, Object replyMarkup, Object params, boolean notify, int scheduleDate,
            int mode, Object sendAnimationData, boolean updateStickersOrder) {
        return create(text != null ? text.toString() : null, peer, replyToMsg, replyToTopMsg, webPage, searchLinks, entities,
                replyMarkup, params, notify, scheduleDate, mode, sendAnimationData, updateStickersOrder);
    }

    public static MessageBuilder build(String text, long peer, Object replyToMsg, Object replyToTopMsg, Object webPage,
            boolean searchLinks, Object entities, Object replyMarkup, Object params, boolean notify, int scheduleDate,
            int mode, Object sendAnimationData, boolean updateStickersOrder) {
        return create(text, peer, replyToMsg, replyToTopMsg, webPage, searchLinks, entities, replyMarkup, params, notify,
                scheduleDate, mode, sendAnimationData, updateStickersOrder);
    }

    /** The account's own contact card, to peer (a bot asking for the number, say). */
    public static MessageBuilder build(UserConfig userConfig, long peer, Object replyToMsg, Object replyToTopMsg,
            Object replyMarkup, Object params, boolean notify, int scheduleDate, int mode) {
        MessageBuilder builder = new MessageBuilder().set("", peer, notify, scheduleDate);
        builder.contact = userConfig.getCurrentUser();
        return builder;
    }
}
