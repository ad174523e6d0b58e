package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * A message as the app shows it: the TL message and what is worked out from it.
 * Short names: k (messageOwner), I1 (currentAccount), D (type), f1 (getId), B0 (getDialogId).
 */
public class MessageObject {
    /** Serialized values read in turn (SlideInOutAnimator): readLong peeks at the next one, advance moves past it. */
    public java.nio.ByteBuffer buffer;

    public static long readLong(java.nio.ByteBuffer buffer) {
        return buffer.getLong(buffer.position());
    }

    public void advance() {
        buffer.position(buffer.position() + 8);
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_GEO = 4;
    public static final int TYPE_STICKER = 13;
    public static final int TYPE_FILE = 9;

    public TLRPC.Message messageOwner;
    public TLRPC.Message k;
    public TLRPC.Message messageData;
    public TLRPC.Message tlMessage;
    public TLRPC.Message message;
    public TLRPC.Message dialogKey;
    public int currentAccount;
    public int I1;
    public int type = 1000;
    public int D = 1000;
    public CharSequence messageText;
    public boolean isLocalOnly;
    /** The caption of a media message (z), null for none. */
    public CharSequence caption;
    public CharSequence z;
    /** The translation of the message is shown (L2). */
    public boolean L2;
    /** Set by the screen that shows the message: a message in a preview outside its chat (i2). */
    public boolean i2;
    /**
     * Also set by the screen that lists the message: a sponsored message (k2), a message shown as
     * a reply's quote (r1), one in a forward preview (s1), a search result (z0), and the group id
     * of the album row it stands for (p2, 0 for none).
     */
    public boolean k2;
    public boolean r1;
    public boolean s1;
    public boolean z0;
    public int p2;

    public MessageObject(int account, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        currentAccount = I1 = account;
        messageOwner = k = messageData = tlMessage = this.message = dialogKey = message;
        type = D = computeType(message);
        messageText = message != null ? message.message : null;
        if (message != null && message.media != null && !(message.media instanceof TLRPC.TL_messageMediaEmpty) && !android.text.TextUtils.isEmpty(message.message)) {
            caption = z = message.message;
        }
    }

    public MessageObject(int account, TLRPC.Message message, boolean generateLayout) {
        this(account, message, generateLayout, false);
    }

    private static int computeType(TLRPC.Message message) {
        if (message == null) {
            return 1000;
        }
        if (message instanceof TLRPC.TL_messageService) {
            return 10;
        }
        TLRPC.MessageMedia media = message.media;
        if (media == null || media instanceof TLRPC.TL_messageMediaEmpty) {
            return TYPE_TEXT;
        }
        if (media instanceof TLRPC.TL_messageMediaPhoto) {
            return TYPE_PHOTO;
        }
        if (media instanceof TLRPC.TL_messageMediaDocument) {
            return TYPE_FILE;
        }
        return TYPE_TEXT;
    }

    public int getId() {
        return messageOwner == null ? 0 : messageOwner.id;
    }

    /** The message exists only on this device (R3). */
    public boolean R3() {
        return isLocalOnly;
    }

    public int f1() {
        return getId();
    }

    public int getRealId() {
        return messageOwner.realId != 0 ? messageOwner.realId : messageOwner.id;
    }

    public long getDialogId() {
        return getDialogId(messageOwner);
    }

    /** The dialog a message belongs to: its dialog_id, else the peer it was sent to (chats negative). */
    public static long getDialogId(TLRPC.Message message) {
        if (message == null) {
            return 0;
        }
        if (message.dialog_id == 0 && message.peer_id != null) {
            if (message.peer_id.chat_id != 0) {
                message.dialog_id = -message.peer_id.chat_id;
            } else if (message.peer_id.channel_id != 0) {
                message.dialog_id = -message.peer_id.channel_id;
            } else if (message.from_id == null || message.out) {
                message.dialog_id = message.peer_id.user_id;
            } else {
                message.dialog_id = message.from_id.user_id;
            }
        }
        return message.dialog_id;
    }

    public static long B0(TLRPC.Message message) {
        return getDialogId(message);
    }

    public static long getDialogIdFor(TLRPC.Message message) {
        return getDialogId(message);
    }

    public static long getDialogIdOf(TLRPC.Message message) {
        return getDialogId(message);
    }

    public boolean isOut() {
        return messageOwner != null && messageOwner.out;
    }

    /** Shown as this account's own message: sent by it, and not as a channel's post. */
    public boolean isOutOwner() {
        return isOut() && !messageOwner.post;
    }

    /** Short name of isSending. */
    public boolean H3() {
        return isSending();
    }

    public boolean isSending() {
        return messageOwner != null && messageOwner.send_state == 1 && messageOwner.id < 0;
    }

    public long getFromChatId() {
        TLRPC.Peer from = messageOwner == null ? null : messageOwner.from_id;
        if (from == null) {
            return getDialogId();
        }
        return from.user_id != 0 ? from.user_id : from.chat_id != 0 ? -from.chat_id : -from.channel_id;
    }

    public TLRPC.Document getDocument() {
        TLRPC.MessageMedia media = messageOwner == null ? null : messageOwner.media;
        return media == null ? null : media.document;
    }

    public boolean translated;
    public boolean secret;
    public float audioProgress;
    public TLRPC.PeerColor peerColor;
    public long groupId;
    public int groupPosition = -1;
    /** The album this message was linked to, when it belongs to one. */
    public MessageGroup linkedGroup;
    public int accountId;
    public int accountIndex;

    /** Whether the custom emoji is drawn in the colour of the text around it. */
    public static boolean isTextColorEmoji(TLRPC.Document document) {
        if (document == null) {
            return false;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeCustomEmoji) {
                return ((TLRPC.TL_documentAttributeCustomEmoji) attribute).text_color;
            }
        }
        return false;
    }

    /** The message's own media: its document, else its photo; null for a message without one. */
    public TLObject findPrimaryContent() {
        TLRPC.MessageMedia media = messageOwner == null ? null : messageOwner.media;
        if (media == null) {
            return null;
        }
        return media.document != null ? media.document : media.photo;
    }

    /** The media of the message's link preview, or null when it has none. */
    public TLObject findSecondaryContent() {
        TLRPC.MessageMedia media = messageOwner == null ? null : messageOwner.media;
        return media == null ? null : media.webpage;
    }

    public TLRPC.Document F0() {
        return getDocument();
    }

    public CharSequence getMessageText() {
        return messageText;
    }

    public int getMessageId() {
        return getId();
    }

    public boolean isChannel() {
        return messageOwner != null && messageOwner.peer_id != null && messageOwner.peer_id.channel_id != 0;
    }

    /** The message is from self: sent by this account, in any chat. */
    public boolean isSelf() {
        return isOut();
    }

    public boolean isChannelOwner() {
        return isChannel() && messageOwner.from_id != null && messageOwner.from_id.channel_id != 0;
    }

    public boolean hasSignature() {
        return isChannel() && messageOwner.from_id != null && messageOwner.from_id.user_id != 0;
    }

    public boolean isSenderHidden() {
        return messageOwner != null && messageOwner.from_id == null;
    }

    public boolean isScheduled() {
        return messageOwner != null && messageOwner.id > 0 && messageOwner.date > (int) (System.currentTimeMillis() / 1000) + 60;
    }

    public boolean isRestricted() {
        return messageOwner != null && messageOwner.noforwards;
    }

    public boolean isSecretMedia() {
        return messageOwner != null && messageOwner.media != null && (messageOwner.ttl > 0 || messageOwner.ttl_period > 0);
    }

    public boolean isVideo() {
        TLRPC.Document document = getDocument();
        return document != null && document.mime_type != null && document.mime_type.startsWith("video/");
    }

    public boolean isRoundVideo() {
        return isVideo() && type == 5;
    }

    public boolean hasMediaLayout() {
        return messageOwner != null && messageOwner.media != null && !(messageOwner.media instanceof TLRPC.TL_messageMediaEmpty);
    }

    public static boolean isSystemMessage(TLRPC.Message message) {
        return message instanceof TLRPC.TL_messageService;
    }

    /** A message that only this device has (not yet sent: a negative id). */
    public static boolean isLocalMessage(TLRPC.Message message) {
        return message != null && message.id < 0;
    }

    public static boolean isSelfDestructing(TLRPC.Message message) {
        return message != null && (message.ttl > 0 || message.ttl_period > 0);
    }

    public static boolean isPhotoDocument(TLRPC.Document document) {
        return document != null && document.mime_type != null && document.mime_type.startsWith("image/")
                && !"image/webp".equals(document.mime_type);
    }

    public org.telegram.tgnet.tl.TL_iv.RichMessage getRichMessage() {
        return messageOwner == null ? null : messageOwner.rich_message;
    }

    /** The dialog id of the message's sender (the author a signed channel post names). */
    public long signedPeerId() {
        return getFromChatId();
    }

    /** Shown in the chat's scheduled list. */
    public boolean p1;
    /** 0 for a message of the chat; else the kind of a row the chat screen makes up itself. */
    public int T;

    public long S1() {
        return getDialogId();
    }

    public boolean t4() {
        return isSending();
    }

    public boolean z4() {
        return isSecretMedia();
    }

    public static boolean d4(TLRPC.Message message) {
        return isSelfDestructing(message);
    }

    public static boolean e3(TLRPC.Message message) {
        return isLocalMessage(message);
    }

    /**
     * Turns the message's mentions, hashtags and cashtags into link spans over text; entities
     * outside the text are skipped. Says whether any span was added.
     */
    public static boolean b(android.text.Spannable text, java.util.ArrayList<TLRPC.MessageEntity> entities, boolean out, boolean usernames, boolean photoViewer, boolean manual, int limit) {
        boolean added = false;
        if (text == null || entities == null) {
            return false;
        }
        for (TLRPC.MessageEntity entity : entities) {
            if (entity == null || entity.offset < 0 || entity.length <= 0 || entity.offset + entity.length > text.length()) {
                continue;
            }
            if (entity instanceof TLRPC.TL_messageEntityMention || entity instanceof TLRPC.TL_messageEntityHashtag || entity instanceof TLRPC.TL_messageEntityCashtag) {
                String value = text.subSequence(entity.offset, entity.offset + entity.length).toString();
                text.setSpan(new android.text.style.URLSpan(value), entity.offset, entity.offset + entity.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                added = true;
            }
        }
        return added;
    }

    /** The document's file name, from its file name attribute, null for none. */
    public static String J2(TLRPC.Document document) {
        if (document != null) {
            for (TLRPC.DocumentAttribute attribute : document.attributes) {
                if (attribute instanceof TLRPC.TL_documentAttributeFilename) {
                    return ((TLRPC.TL_documentAttributeFilename) attribute).file_name;
                }
            }
        }
        return null;
    }

    /** A sticker in WebP (w4). */
    public static boolean w4(TLRPC.Document document) {
        return document != null && "image/webp".equals(document.mime_type);
    }

    /** A WebP picture sent as a file, by its name (P4). */
    public static boolean P4(TLRPC.Document document) {
        String name = J2(document);
        return name != null && name.toLowerCase(java.util.Locale.ROOT).endsWith(".webp");
    }

    /** Whether the document is a video that plays on its own (M2): a GIF, or a video without sound marked as such. */
    public static boolean M2(TLRPC.Document document, boolean allowWithoutSound) {
        return k4(document) || allowWithoutSound && document != null && "video/mp4".equals(document.mime_type) && J2(document) == null;
    }

    /**
     * The width a full-width message (type 36) takes on a tablet (Z1): the whole screen width,
     * where other messages keep to the narrower tablet column.
     */
    public static int Z1() {
        return AndroidUtilities.displaySize.x;
    }

    /** A voice message (j4). */
    public boolean j4() {
        TLRPC.Document document = k == null || !(k.media instanceof TLRPC.TL_messageMediaDocument) ? null : ((TLRPC.TL_messageMediaDocument) k.media).document;
        return document != null && "audio/ogg".equals(document.mime_type);
    }

    /** A music file (C4): an audio document that is not a voice message. */
    public boolean C4() {
        TLRPC.Document document = k == null || !(k.media instanceof TLRPC.TL_messageMediaDocument) ? null : ((TLRPC.TL_messageMediaDocument) k.media).document;
        return L3(document) && !j4();
    }

    /** A poll (R2). */
    public boolean R2() {
        return k != null && k.media instanceof TLRPC.TL_messageMediaPoll;
    }

    /** A music or voice file (L3). */
    public static boolean L3(TLRPC.Document document) {
        return document != null && document.mime_type != null && document.mime_type.startsWith("audio/");
    }

    /** The document has a thumbnail (Y2). */
    public static boolean Y2(TLRPC.Document document) {
        return document != null && document.thumbs != null && !document.thumbs.isEmpty();
    }

    /**
     * The address of a music document's cover art (t0), small or large. Cover art comes from a
     * search service that the app does not reach, so a document has none and the caller shows
     * its plain icon.
     */
    public static String t0(TLRPC.Document document, boolean small) {
        return null;
    }

    /** A video file. */
    public static boolean M4(TLRPC.Document document) {
        return document != null && document.mime_type != null && document.mime_type.startsWith("video/");
    }

    /** An animated GIF. */
    public static boolean k4(TLRPC.Document document) {
        return document != null && "image/gif".equals(document.mime_type);
    }

    /** A sticker (static, animated or video). */
    public static boolean u3(TLRPC.Document document, boolean allowWithoutSet) {
        return document != null && ("image/webp".equals(document.mime_type) || "application/x-tgsticker".equals(document.mime_type) || "video/webm".equals(document.mime_type));
    }

    /** The key a message's counts are kept under in MessageCountCache: its dialog. */
    /** Sets a stored message's read flags from read_state: bit 1 read, bit 2 content (media, mention) read. */
    public static void applyReadState(int readState, TLRPC.Message message) {
        message.unread = (readState & 1) == 0;
        message.media_unread = (readState & 2) == 0;
    }

    public static long getCountKey(TLRPC.Message message) {
        return getDialogId(message);
    }

    /** The suggested-post terms the message carries, or null. */
    public TLRPC.SuggestedPost suggestedPostData;
    /** The message's alternative view (a translation, say) is on; null when never set. */
    public Boolean toggled;

    public boolean isToggled() {
        return Boolean.TRUE.equals(toggled);
    }

}
