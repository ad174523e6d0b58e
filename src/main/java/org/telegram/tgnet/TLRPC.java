/*
 * Declares the messenger API's data shapes as plain public-field classes nested in TLRPC, all
 * extending TLObject directly or through a nested base. A base class such as Message, Chat,
 * MessageMedia or InputPeer holds the fields its kinds share, and its subclasses (TL_message,
 * TL_messageEmpty, TL_messageService and the like) are the constructors; code tells them apart by
 * runtime class rather than by a tag field. Request classes carry their parameters as fields, and
 * many answers bundle users and chats lists beside the main result so the ids inside it can be
 * resolved. List fields start as empty ArrayLists, not null. The only method,
 * Message.readAttachPath, reads an optional trailing path from stored data.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * The messenger API's types, constructors and requests that the app uses, with the fields it reads
* and sets. Wire form: TLObject.
 */
public class TLRPC {
    /**
     * Holds no field; a yes or no answer is read by checking whether the object is a TL_boolTrue
     * or a TL_boolFalse.
     */
    public static class Bool extends TLObject {
    }

    /**
     * One result of a bot's inline query, as listed in messages_BotResults.results; its id
     * (String) and query_id (long) have the same names and types as the fields of
     * TL_messages_sendInlineBotResult.
     */
    public static class BotInlineResult extends TLObject {
        public String title;
        public String description;
        /** The result's id and the query it answers, as sending it names them. */
        public String id;
        public long query_id;
    }

    /**
     * A member record as answered in TL_channels_channelParticipant.participant; the
     * TL_channelParticipantBanned subclass is the restricted kind, whose banned_rights hold the
     * rights taken away.
     */
    public static class ChannelParticipant extends TLObject {
        public TL_chatBannedRights banned_rights;
        public Peer peer;
        /** When the member joined (unix time), 0 when unknown. */
        public int date;
    }

    /** Makes a basic group a supergroup; answered with the updates that carry both chats. */
    public static class TL_messages_migrateChat extends TLObject {
        /**
         * A basic group is named here by a bare long id, while channel requests such as
         * TL_channels_editTitle take an InputChannel that also carries an access_hash.
         */
        public long chat_id;
    }

    /** A list of chats, as answered to a request for some. */
    public static class messages_Chats extends TLObject {
        /**
         * Starts as an empty list, so a newly built object has no null list to guard against.
         */
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    /**
     * Serves basic groups and channel-type chats alike; booleans such as broadcast, megagroup and
     * forum set the kinds apart, and id with access_hash are what an InputChannel or InputPeer
     * needs to address the chat.
     */
    public static class Chat extends TLObject {
        public long id;
        /** A community: a chat that other chats are linked to. */
        public boolean community;
        /** The account has left the chat (or was never in it). */
        public boolean left;
        public ChatPhoto photo;
        public int date;
        public String title;
        /**
         * Where the group moved after TL_messages_migrateChat, already in the InputChannel form
         * that channel requests take.
         */
        public InputChannel migrated_to;
        public boolean creator;
        public int participants_count;
        public PeerColor color;
        public TL_chatBannedRights default_banned_rights;
        public TL_chatAdminRights admin_rights;
        public boolean has_link;
        /**
         * A raw int kept next to the boolean fields; they are separate Java fields, so setting a
         * boolean does not change this word, and changing this word does not change any boolean.
         */
        public int flags;
        public int level;
        public long linked_community_id;
        public boolean deactivated;
        public long bot_verification_icon;
        public long access_hash;
        public boolean signature_profiles;
        /**
         * A single username kept beside the usernames list; the two are separate fields, so a
         * change to one is not seen through the other.
         */
        public String username;
        public boolean broadcast;
        public boolean megagroup;
        public boolean restricted;
        public boolean forum;
        public boolean noforwards;
        /** The chat's usernames, the fixed ones first. */
        public ArrayList<TL_username> usernames = new ArrayList<>();
    }

    /**
     * The extended data of a chat, found in TL_messages_chatFull.full_chat; id names the chat it
     * describes, which the same answer's chats list can hold.
     */
    public static class ChatFull extends TLObject {
        /**
         * Linked peers, of a type declared in the tl.TL_communities class rather than here.
         */
        public ArrayList<org.telegram.tgnet.tl.TL_communities.CommunityPeer> linked_peers = new ArrayList<>();
        public Photo chat_photo;
        public long id;
        public int requests_pending;
        public ChatParticipants participants;
        public ShareTheme share_theme;
        /** Whether the channel's messages are translated automatically. */
        public boolean autotranslation;
        public long migrated_from_chat_id;
        public int admins_count;
        public int kicked_count;
        public int available_min_id;
        public int participants_count;
        public int flags2;
        /**
         * The same ProfileTab type that TL_channels_setMainProfileTab.tab sends, so a value read
         * here can be sent back as is.
         */
        public ProfileTab main_tab;
        public String about;
    }

    public static class ChatInviteJoinResult extends TLObject {
    }

    public static class ChatParticipant extends TLObject {
        public long user_id;
    }

    /**
     * Wraps the basic group's member list so that ChatFull can hold it in a single field.
     */
    public static class ChatParticipants extends TLObject {
        public ArrayList<ChatParticipant> participants = new ArrayList<>();
    }

    /**
     * A chat avatar as a small and a big FileLocation on data centre dc_id; the TL_chatPhotoEmpty
     * subclass is the no-photo constructor, so a ChatPhoto object can still stand for no photo.
     */
    public static class ChatPhoto extends TLObject {
        public FileLocation photo_small;
        public FileLocation photo_big;
        public long photo_id;
        public int dc_id;
    }

    public static class ChatTheme extends TLObject {
    }

    /**
     * One chat in the account's list, with its unread counters; TL_dialog, TL_dialogCommunity and
     * TL_dialogFolder are the constructors that can fill messages_Dialogs.dialogs.
     */
    public static class Dialog extends TLObject {
        public long id;
        public boolean pinned;
        /**
         * The same int type as TL_messages_getDialogs.folder_id, the field a list request asks by.
         */
        public int folder_id;
        public int pinnedNum;
        public boolean unread_mark;
        /**
         * Id of the chat's newest message; the messages_Dialogs answer that carries this Dialog
         * also carries the messages themselves.
         */
        public int top_message;
        public int last_message_date;
        public int unread_count;
        public int unread_mentions_count;
        public int unread_reactions_count;
    }

    /**
     * Read-marking request: peer names the chat and max_id is the highest message id it covers.
     */
    public static class TL_messages_readHistory extends TLObject {
        public InputPeer peer;
        public int max_id;
    }

    /**
     * Clears the peer's unread mentions, the count that Dialog.unread_mentions_count holds.
     */
    public static class TL_messages_readMentions extends TLObject {
        public InputPeer peer;
    }

    /**
     * Clears the peer's unread reactions, the count that Dialog.unread_reactions_count holds.
     */
    public static class TL_messages_readReactions extends TLObject {
        public InputPeer peer;
    }

    /**
     * The unread field picks the value of Dialog.unread_mark: true marks the chat unread, false
     * clears the mark.
     */
    public static class TL_messages_markDialogUnread extends TLObject {
        public InputPeer peer;
        public boolean unread;
    }

    /**
     * Wraps an InputPeer for requests that address a chat as an entry in the list, such as
     * TL_messages_toggleDialogPin; TL_inputDialogPeer is the subclass to build.
     */
    public static class InputDialogPeer extends TLObject {
        public InputPeer peer;
    }

    public static class TL_inputDialogPeer extends InputDialogPeer {
    }

    /** Pins or unpins the peer's chat in the account's list. */
    public static class TL_messages_toggleDialogPin extends TLObject {
        public boolean pinned;
        public InputDialogPeer peer;
    }

    /**
     * A stored file; id, access_hash and file_reference are the same three fields that
     * InputDocument carries, and dc_id names the data centre that holds the file.
     */
    public static class Document extends TLObject {
        public long id;
        /**
         * Previews in the same PhotoSize form that Photo.sizes uses.
         */
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
        public String mime_type;
        public long size;
        public String localPath;
        public long access_hash;
        public byte[] file_reference;
        public int dc_id;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class EncryptedChat extends TLObject {
        public long user_id;
    }

    public static class FileLocation extends TLObject {
        public int local_id;
        public long volume_id;
        public int dc_id;
    }

    public static class GeoPoint extends TLObject {
        public double lat;
        /**
         * Longitude; the underscore is needed because long is a Java keyword and cannot name a
         * field.
         */
        public double _long;
        public long access_hash;
    }

    public static class GlobalPrivacySettings extends TLObject {
        public long noncontact_peers_paid_stars;
    }

    public static class GroupCallParticipant extends TLObject {
    }

    /**
     * Names a channel in requests by channel_id together with access_hash; TL_inputChannelEmpty is
     * the constructor for no channel.
     */
    public static class InputChannel extends TLObject {
        public long channel_id;
        public long access_hash;
    }

    public static class InputCheckPasswordSRP extends TLObject {
    }

    /**
     * The request-side twin of Document: it takes over the id, access_hash and file_reference of a
     * Document.
     */
    public static class InputDocument extends TLObject {
        public long id;
        public long access_hash;
        public byte[] file_reference;
    }

    public static class InputEncryptedFile extends TLObject {
    }

    public static class InputFile extends TLObject {
    }

    /**
     * One class covers every peer kind; which of user_id, chat_id or channel_id counts depends on
     * the subclass, such as TL_inputPeerChannel, TL_inputPeerSelf or TL_inputPeerEmpty.
     */
    public static class InputPeer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
        public long access_hash;
    }

    /**
     * Names a sticker set either by short_name, through TL_inputStickerSetShortName, or by id with
     * access_hash.
     */
    public static class InputStickerSet extends TLObject {
        public String short_name;
        public long id;
        public long access_hash;
    }

    /**
     * What an in-store purchase is for, priced as currency plus amount; it has four subclasses,
     * for premium gift codes, premium giveaways, star gifts and star giveaways.
     */
    public static class InputStorePaymentPurpose extends TLObject {
        public String currency;
        public long amount;
    }

    /**
     * Base of TL_message, TL_messageService and TL_messageEmpty; it mixes wire fields with ones
     * such as attachPath that readAttachPath fills from storage.
     */
    public static class Message extends TLObject {
        /** Reads the local file path that storage may keep after a message body; nothing when none follows. */
        public void readAttachPath(InputSerializedData stream, long currentUserId) {
            // Checking for bytes left lets a record written without a path read without error; in
            // that case attachPath keeps whatever value it had before.
            if (stream.remaining() > 0) {
                attachPath = stream.readString(false);
            }
        }

        public int id;
        public String message;
        /** The caption stands above the media. */
        public boolean invert_media;
        public boolean unread;
        public boolean media_unread;
        /** The message's own stored parameters (MessageExtras). */
        public java.util.HashMap<String, String> params;
        /**
         * The sender as a Peer; peer_id below is the chat the message sits in.
         */
        public Peer from_id;
        public MessageMedia media;
        public Peer peer_id;
        public int date;
        public int send_state;
        public long dialog_id;
        public String attachPath;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
        public int flags;
        public boolean out;
        /**
         * The translation fields: translatedText holds text and entities in the
         * TL_textWithEntities shape that TL_messages_translateResult.result returns, and
         * translatedToLanguage names its language.
         */
        public String originalLanguage;
        public MessageFwdHeader fwd_from;
        public int ttl;
        public boolean noforwards;
        public TL_textWithEntities translatedText;
        public String translatedToLanguage;
        public int edit_date;
        public int views;
        public int forwards;
        public boolean mentioned;
        public MessageReplies replies;
        public int ttl_period;
        public int realId;
        public MessageAction action;
        public boolean summarizedOpen;
        public boolean post;
        public org.telegram.tgnet.tl.TL_iv.RichMessage rich_message;
    }

    /**
     * A formatted span of a text, covering length characters from offset; for example, offset 6
     * and length 5 over "hello world" mark "world". Subclasses give the kind, such as hashtag,
     * mention, cashtag or formatted date.
     */
    public static class MessageEntity extends TLObject {
        public int offset;
        public int length;
    }

    /**
     * What a message carries besides its text; which of document, photo, webpage or geo is set
     * goes with the subclass, such as TL_messageMediaDocument or TL_messageMediaPhoto, and
     * TL_messageMediaEmpty carries none.
     */
    public static class MessageMedia extends TLObject {
        public Document document;
        public Photo photo;
        public WebPage webpage;
        public GeoPoint geo;
        public String title;
        public int flags;
    }

    public static class MessageReplies extends TLObject {
        public int replies;
    }

    /**
     * Names a user, chat or channel by id; unlike InputPeer it has no access_hash field, so a
     * request that takes an InputPeer cannot be built from a Peer alone.
     */
    public static class Peer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
    }

    /**
     * Its two constructors here are TL_peerColor and TL_peerColorCollectible.
     */
    public static class PeerColor extends TLObject {
        public int flags;
        public int color;
    }

    /**
     * Still pictures go in sizes and moving versions in video_sizes; TL_photoEmpty is the no-photo
     * constructor.
     */
    public static class Photo extends TLObject {
        public long id;
        public long access_hash;
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
        public ArrayList<VideoSize> video_sizes = new ArrayList<>();
        public int dc_id;
    }

    public static class PhotoSize extends TLObject {
        public String type;
        public int w;
        public int h;
        public int size;
        public FileLocation location;
    }

    public static class Poll extends TLObject {
        public long id;
        public TL_textWithEntities question;
        /**
         * Answers are typed as TLObject, so code that reads them must cast each one to the answer
         * class it expects.
         */
        public ArrayList<TLObject> answers = new ArrayList<>();
        public boolean closed;
    }

    public static class PrivacyRule extends TLObject {
    }

    public static class ProfileTab extends TLObject {
    }

    /** A profile tab by the id of the shared-content tab it opens. */
    public static class TL_profileTab extends ProfileTab {
        public int type;
    }

    public static class ShareTheme extends TLObject {
    }

    /**
     * The same long type as TL_messages_getShareThemeBackdrops.hash, the field a later request
     * sends.
     */
    public static class ShareThemeBackdrops extends TLObject {
        public long hash;
    }

    /**
     * covers and cover are separate fields for the set's preview documents; the
     * TL_stickerSetFullCovered subclass adds the full documents list.
     */
    public static class StickerSetCovered extends TLObject {
        public ArrayList<Document> covers = new ArrayList<>();
        public Document cover;
        public StickerSet set;
    }

    public static class SuggestedPost extends TLObject {
        /** The offered price in Stars, and the date the post is to go out (0: any time). */
        public long price;
        public int schedule_date;
    }

    /**
     * A batch of changes, with the users and chats the changes name; updates is typed as TLObject,
     * so a handler must test each element's class.
     */
    public static class Updates extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<TLObject> updates = new ArrayList<>();
        public int date;
        public int seq;
    }

    /**
     * Like Chat, keeps a single username beside the usernames list, and id with access_hash are
     * what an InputUser needs.
     */
    public static class User extends TLObject {
        public long id;
        public long access_hash;
        public UserProfilePhoto photo;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public PeerColor color;
        public boolean bot;
        public boolean bot_can_edit;
        public long linked_community_id;
        public long bot_verification_icon;
        public boolean premium;
        public boolean self;
        public boolean contact;
        public boolean verified;
        public boolean deleted;
        public ArrayList<TL_username> usernames = new ArrayList<>();
    }

    /**
     * The extended data of a user, found in TL_users_userFull.full_user, alongside that answer's
     * users and chats lists.
     */
    public static class UserFull extends TLObject {
        public long id;
        /** The birthday the user shows, if any. */
        public org.telegram.tgnet.tl.TL_account.TL_birthday birthday;
        public Photo profile_photo;
        public Photo fallback_photo;
        public PeerSettings settings;
        public ShareTheme share_theme;
        public BotInfo bot_info;
        public boolean video_calls_available;
        public int flags2;
        public ProfileTab main_tab;
        public String about;
        /**
         * The types of wallet_card and starref_program come from the tl.TL_wallet and
         * tl.TL_payments classes.
         */
        public org.telegram.tgnet.tl.TL_wallet.card wallet_card;
        public org.telegram.tgnet.tl.TL_payments.starRefProgram starref_program;
    }

    public static class VideoSize extends TLObject {
    }

    public static class WallPaper extends TLObject {
        public WallPaperSettings settings;
    }

    public static class WebDocument extends TLObject {
        public String url;
        public String mime_type;
    }

    /**
     * cached_page is of the TL_iv.Page type from the tl package; TL_webPage and TL_webPageEmpty
     * are the constructors.
     */
    public static class WebPage extends TLObject {
        public long id;
        public String url;
        public org.telegram.tgnet.tl.TL_iv.Page cached_page;
    }

    public static class WidgetQueryType extends TLObject {
    }

    public static class messages_BotResults extends TLObject {
        public ArrayList<BotInlineResult> results = new ArrayList<>();
    }

    /**
     * count is kept beside the messages list; TL_messages_messages and TL_messages_messagesSlice
     * are the two constructors of this answer.
     */
    public static class messages_Messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public int count;
        public int next_rate;
    }

    /**
     * Each TL_stickerPack pairs an emoticon with a list of long document ids, which can be matched
     * against the Document.id values in documents.
     */
    public static class messages_StickerSet extends TLObject {
        public StickerSet set;
        public ArrayList<Document> documents = new ArrayList<>();
        public ArrayList<TL_stickerPack> packs = new ArrayList<>();
    }

    public static class payments_GiveawayInfo extends TLObject {
    }

    public static class updates_ChannelDifference extends TLObject {
    }

    /**
     * Holds the fields its kinds share: w, h and duration (a double) for video, and alt for
     * stickers; a subclass such as TL_documentAttributeVideo or TL_documentAttributeFilename gives
     * the kind.
     */
    public static class DocumentAttribute extends TLObject {
        public int w;
        public int h;
        public double duration;
        /** A sticker's emoji. */
        public String alt;
    }

    /**
     * Base of the service actions that a message's action field can hold; chat_id and channel_id
     * are fields shared by the kinds.
     */
    public static class MessageAction extends TLObject {
        public long chat_id;
        public long channel_id;
    }

    public static class InputInvoice extends TLObject {
    }

    public static class InputMedia extends TLObject {
    }

    /**
     * TL_userProfilePhoto and TL_userProfilePhotoEmpty are the constructors; photo_small and
     * photo_big are laid out like ChatPhoto's.
     */
    public static class UserProfilePhoto extends TLObject {
        public long photo_id;
        public boolean personal;
        public FileLocation photo_small;
        public FileLocation photo_big;
        public int dc_id;
    }

    public static class ExportedChatInvite extends TLObject {
    }

    /**
     * TL_contacts_sponsoredPeers and TL_contacts_sponsoredPeersEmpty are its constructors; peers
     * is typed as TLObject, with the users and chats it names in the lists beside it.
     */
    public static class contacts_SponsoredPeers extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<TLObject> peers = new ArrayList<>();
    }

    /**
     * Being a subclass of ShareTheme lets an input form such as TL_inputShareThemeGift go into
     * TL_messages_setShareTheme.theme, which is typed as ShareTheme.
     */
    public static class InputShareTheme extends ShareTheme {
    }

    public static class Theme extends TLObject {
    }

    public static class DraftMessage extends TLObject {
    }

    public static class MessageFwdHeader extends TLObject {
        public Peer from_id;
        public int date;
    }

    public static class MessageReplyHeader extends TLObject {
    }

    public static class ReplyMarkup extends TLObject {
    }

    public static class UserStatus extends TLObject {
    }

    /**
     * Names a user in requests by user_id with access_hash, the pair that a User holds as id and
     * access_hash.
     */
    public static class InputUser extends TLObject {
        public long user_id;
        public long access_hash;
    }

    public static class ChatInvite extends TLObject {
    }

    /**
     * A reaction is either a standard emoji (TL_reactionEmoji) or a custom emoji document
     * (TL_reactionCustomEmoji); code tells them apart by class.
     */
    public static class Reaction extends TLObject {
    }

    /** A reaction with a standard emoji. */
    public static class TL_reactionEmoji extends Reaction {
        public String emoticon;
    }

    /** A reaction with a custom emoji, by its document. */
    public static class TL_reactionCustomEmoji extends Reaction {
        public long document_id;
    }

    public static class EmojiStatus extends TLObject {
    }

    public static class InputPhoto extends TLObject {
    }

    public static class TL_account_setMainProfileTab extends TLObject {
        public ProfileTab tab;
    }

    /**
     * A bot's entry in the attachment menu; show_in_side_menu is a separate flag from the toggle
     * that TL_messages_toggleBotInAttachMenu sends.
     */
    public static class TL_attachMenuBot extends TLObject {
        public boolean show_in_side_menu;
        public long bot_id;
    }

    public static class TL_boolFalse extends Bool {
    }

    public static class TL_boolTrue extends Bool {
    }

    public static class TL_channelParticipantBanned extends ChannelParticipant {
    }

    public static class TL_channels_getAdminedPublicChannels extends TLObject {
        public boolean for_community_peer;
    }

    /** Adds users to a channel or supergroup. */
    public static class TL_channels_inviteToChannel extends TLObject {
        public InputChannel channel;
        public java.util.ArrayList<InputUser> users = new java.util.ArrayList<>();
    }

    /** Sets a user's admin rights and title in a channel or supergroup. */
    public static class TL_channels_editAdmin extends TLObject {
        public InputChannel channel;
        public InputUser user_id;
        public TL_chatAdminRights admin_rights;
        public String rank;
    }

    public static class TL_channels_getMessages extends TLObject {
        public InputChannel channel;
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_channels_getParticipant extends TLObject {
        public InputChannel channel;
        /**
         * An InputPeer rather than an InputUser, so a member who is a chat or channel can be asked
         * about too.
         */
        public InputPeer participant;
    }

    /** The answer to channels.getParticipant: the member, with the users and chats it names. */
    public static class TL_channels_channelParticipant extends TLObject {
        public ChannelParticipant participant;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    /** Sets the rights a member of a channel or supergroup is denied; answered with updates. */
    public static class TL_channels_editBanned extends TLObject {
        public InputChannel channel;
        public InputPeer participant;
        public TL_chatBannedRights banned_rights;
    }

    /** Forwards messages of one dialog to another; answered with updates. */
    public static class TL_messages_forwardMessages extends TLObject {
        public boolean silent;
        public boolean drop_author;
        public boolean drop_media_captions;
        public InputPeer from_peer;
        public ArrayList<Integer> id = new ArrayList<>();
        /**
         * One random long for each entry in id, matched by position, so the two lists must be the
         * same length.
         */
        public ArrayList<Long> random_id = new ArrayList<>();
        public InputPeer to_peer;
        public int schedule_date;
    }

    /** Sets the order of the user's own usernames. */
    public static class TL_account_reorderUsernames extends TLObject {
        /**
         * The whole list of usernames in the order wanted, not only the ones that move.
         */
        public ArrayList<String> order = new ArrayList<>();
    }

    /**
     * The channel form of TL_account_reorderUsernames: the same order list, plus the channel it
     * applies to.
     */
    public static class TL_channels_reorderUsernames extends TLObject {
        public InputChannel channel;
        public ArrayList<String> order = new ArrayList<>();
    }

    /**
     * hashtag is what is searched for, limit caps the page size, and offset_peer is the peer to
     * continue a search from.
     */
    public static class TL_channels_searchPosts extends TLObject {
        public int flags;
        public String hashtag;
        public int limit;
        public InputPeer offset_peer;
    }

    public static class TL_channels_setMainProfileTab extends TLObject {
        public ProfileTab tab;
        public InputChannel channel;
    }

    /**
     * One of the two answers to TL_messages_reportSponsoredMessage; picking one of its options
     * means sending that option's bytes back in a new report.
     */
    public static class TL_channels_sponsoredMessageReportResultChooseOption extends TLObject {
        /** What the reasons to pick from are about, and the reasons. */
        public String title;
        public ArrayList<TL_sponsoredMessageReportOption> options = new ArrayList<>();
    }

    /** A reason to report an ad for: its text, and the bytes that name it in the report. */
    public static class TL_sponsoredMessageReportOption extends TLObject {
        public String text;
        public byte[] option;
    }

    /** The ad was reported. */
    public static class TL_channels_sponsoredMessageReportResultReported extends TLObject {
    }

    /**
     * Reports the ad (random_id) shown in the chat (peer) for the reason picked (option, empty at
     * first); answered with the reasons to pick from, or that it was reported.
     */
    public static class TL_messages_reportSponsoredMessage extends TLObject {
        public InputPeer peer;
        public byte[] random_id;
        public byte[] option;
    }

    /**
     * Each true field grants one admin right; TL_channels_editAdmin sends a whole object, so every
     * right is set in one request.
     */
    public static class TL_chatAdminRights extends TLObject {
        public boolean add_admins;
        public boolean change_info;
        public boolean ban_users;
        public boolean invite_users;
        public boolean delete_messages;
        public boolean manage_linked_peers;
    }

    /**
     * Each true field is a right taken away, so an object with every field false denies nothing.
     */
    public static class TL_chatBannedRights extends TLObject {
        public boolean view_messages;
        public boolean send_messages;
        public boolean manage_linked_peers;
        public boolean change_info;
    }

    /**
     * subscription_pricing is typed as TLObject, and link is the invite link as text.
     */
    public static class TL_chatInviteExported extends ExportedChatInvite {
        public TLObject subscription_pricing;
        public String link;
    }

    public static class TL_chatInviteImporter extends TLObject {
        public long user_id;
        public int date;
    }

    /**
     * The join went through; updates carries the result as an Updates batch.
     */
    public static class TL_chatInviteJoinResultOk extends ChatInviteJoinResult {
        public Updates updates;
    }

    /**
     * Joining goes through a web page instead; url is the page to open.
     */
    public static class TL_chatInviteJoinResultWebView extends ChatInviteJoinResult {
        public String url;
    }

    public static class TL_chatPhotoEmpty extends ChatPhoto {
    }

    /**
     * A chat theme is either named by an emoticon (TL_chatTheme) or taken from a unique gift
     * (TL_chatThemeUniqueGift).
     */
    public static class TL_chatTheme extends ChatTheme {
        public String emoticon;
    }

    public static class TL_chatThemeUniqueGift extends ChatTheme {
        public org.telegram.tgnet.tl.TL_stars.StarGift gift;
    }

    public static class TL_contact extends TLObject {
        public long user_id;
    }

    /**
     * msg_id names the reply message, and the three booleans pick what else the request does with
     * it.
     */
    public static class TL_contacts_blockFromReplies extends TLObject {
        public int msg_id;
        public boolean delete_message;
        public boolean delete_history;
        public boolean report_spam;
    }

    public static class TL_contacts_exportContactToken extends TLObject {
    }

    public static class TL_contacts_exportNoPaidMessagesToken extends TLObject {
        public boolean revoke;
        public boolean temporary;
    }

    /**
     * Results come as Peers, bare ids; the User and Chat objects they point to are in the users
     * and chats lists of the same answer.
     */
    public static class TL_contacts_found extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<Peer> my_results = new ArrayList<>();
        public ArrayList<Peer> results = new ArrayList<>();
    }

    /**
     * peer is a bare Peer; the matching User or Chat is in the users or chats list beside it.
     */
    public static class TL_contacts_resolvedPeer extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public Peer peer;
    }

    public static class TL_contacts_search extends TLObject {
        public String q;
        public int limit;
    }

    public static class TL_contacts_sponsoredPeers extends contacts_SponsoredPeers {
    }

    public static class TL_contacts_sponsoredPeersEmpty extends contacts_SponsoredPeers {
    }

    /**
     * JSON text carried as a plain string; the classes here do not parse it.
     */
    public static class TL_dataJSON extends TLObject {
        public String data;
    }

    public static class TL_dialog extends Dialog {
    }

    public static class TL_dialogCommunity extends Dialog {
    }

    public static class TL_dialogFolder extends Dialog {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
    }

    public static class TL_documentEmpty extends Document {
    }

    /**
     * An error answer: a numeric code with its text.
     */
    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_exportedContactToken extends TLObject {
        public String url;
        public int expires;
    }

    /**
     * Besides url and expires, carries a token as a separate string.
     */
    public static class TL_exportedNoPaidMessagesToken extends TLObject {
        public String url;
        public int expires;
        public String token;
    }

    public static class TL_geoPoint extends GeoPoint {
    }

    public static class TL_geoPointEmpty extends GeoPoint {
    }

    public static class TL_help_country extends TLObject {
        public String iso2;
        public String default_name;
    }

    public static class TL_help_timezonesList extends TLObject {
        public ArrayList<TLObject> timezones = new ArrayList<>();
    }

    public static class TL_inputChannel extends InputChannel {
    }

    public static class TL_inputChannelEmpty extends InputChannel {
    }

    /** The password check of an account that has no password. */
    public static class TL_inputCheckPasswordEmpty extends InputCheckPasswordSRP {
    }

    public static class TL_inputCheckPasswordSRP extends InputCheckPasswordSRP {
    }

    public static class TL_inputDocument extends InputDocument {
    }

    /**
     * hash is a String, the same type as TL_messageActionStarGift.prepaid_upgrade_hash, the field
     * a stored gift action holds.
     */
    public static class TL_inputInvoiceStarGiftPrepaidUpgrade extends InputInvoice {
        public String hash;
        public InputPeer peer;
    }

    /**
     * stargift is typed as TLObject, so the caller picks which gift form to send.
     */
    public static class TL_inputInvoiceStarGiftUpgrade extends InputInvoice {
        public boolean keep_original_details;
        public TLObject stargift;
    }

    /**
     * Sends a poll; it uses the same Poll class that TL_messageMediaPoll holds on the receiving
     * side.
     */
    public static class TL_inputMediaPoll extends InputMedia {
        public Poll poll;
    }

    public static class TL_inputPeerChannel extends InputPeer {
    }

    public static class TL_inputPeerEmpty extends InputPeer {
    }

    public static class TL_inputPeerSelf extends InputPeer {
    }

    public static class TL_inputShareThemeGift extends InputShareTheme {
        public TLObject stargift;
    }

    public static class TL_inputStickerSetShortName extends InputStickerSet {
    }

    public static class TL_inputStorePaymentPremiumGiftCode extends InputStorePaymentPurpose {
    }

    public static class TL_inputStorePaymentPremiumGiveaway extends InputStorePaymentPurpose {
    }

    public static class TL_inputStorePaymentStarsGift extends InputStorePaymentPurpose {
    }

    public static class TL_inputStorePaymentStarsGiveaway extends InputStorePaymentPurpose {
    }

    public static class TL_message extends Message {
    }

    public static class TL_messageActionChangeCommunity extends MessageAction {
        public long community_id;
    }

    public static class TL_messageActionChannelMigrateFrom extends MessageAction {
    }

    public static class TL_messageActionGramTransfer extends MessageAction {
        public boolean comment_encrypted;
        public boolean comment_encrypted_preparing;
        public String comment;
        public long amount;
        public String peer_address;
    }

    /**
     * prepaid_upgrade_hash has the same type as the hash field of
     * TL_inputInvoiceStarGiftPrepaidUpgrade.
     */
    public static class TL_messageActionStarGift extends MessageAction {
        public long upgrade_stars;
        public String prepaid_upgrade_hash;
        public Peer peer;
    }

    public static class TL_messageEmpty extends Message {
    }

    public static class TL_messageEntityCashtag extends MessageEntity {
    }

    /**
     * date is the moment to show; the six booleans each pick a part or style of how it is shown.
     */
    public static class TL_messageEntityFormattedDate extends MessageEntity {
        public boolean relative;
        public boolean short_time;
        public boolean long_time;
        public boolean short_date;
        public boolean long_date;
        public boolean day_of_week;
        public int date;
    }

    public static class TL_messageEntityHashtag extends MessageEntity {
    }

    public static class TL_messageEntityMention extends MessageEntity {
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class TL_messageMediaEmpty extends MessageMedia {
    }

    /**
     * Has its own flags field besides the one in MessageMedia, and months and stars are separate
     * fields for the two kinds of prize.
     */
    public static class TL_messageMediaGiveaway extends MessageMedia {
        public String prize_description;
        public int months;
        public int quantity;
        public boolean only_new_subscribers;
        public int until_date;
        public int flags;
        public long stars;
    }

    /**
     * Refers back to the giveaway through channel_id and launch_msg_id, with winners_count and
     * unclaimed_count for the outcome.
     */
    public static class TL_messageMediaGiveawayResults extends MessageMedia {
        public long channel_id;
        public int launch_msg_id;
        public String prize_description;
        public int months;
        public int winners_count;
        public int unclaimed_count;
        public boolean only_new_subscribers;
        public int until_date;
        public int flags;
        public long stars;
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class TL_messageMediaPoll extends MessageMedia {
        public Poll poll;
    }

    public static class TL_messageMediaWebPage extends MessageMedia {
    }

    /**
     * public_data_hash is a long kept beside public_data.
     */
    public static class TL_messageMediaWidget extends MessageMedia {
        public String chat_data;
        public String public_data;
        public long public_data_hash;
    }

    public static class TL_messageService extends Message {
    }

    /**
     * count is kept beside the importers list for paging.
     */
    public static class TL_messages_chatInviteImporters extends TLObject {
        public ArrayList<TL_chatInviteImporter> importers = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public int count;
    }

    public static class TL_messages_composeRichMessageWithAI extends TLObject {
        /** How the text is written: here a one-off prompt of the user's. */
        public TLObject tone;
    }

    public static class TL_messages_deletePhoneCallHistory extends TLObject {
        public boolean revoke;
    }

    public static class TL_messages_deleteMessages extends TLObject {
        public boolean revoke;
        public ArrayList<Integer> id = new ArrayList<>();
    }

    /** What a history deletion did; offset above 0 means more is left to delete. */
    public static class TL_messages_affectedFoundMessages extends TLObject {
        public int pts;
        public int pts_count;
        public int offset;
    }

    /**
     * Edits message id in peer; invert_media is a separate boolean beside the raw flags int.
     */
    public static class TL_messages_editMessage extends TLObject {
        /** The caption stands above the media. */
        public boolean invert_media;
        public InputMedia media;
        public InputPeer peer;
        public int id;
        public int flags;
        public String message;
    }

    public static class TL_messages_foundStickerSets extends TLObject {
        public ArrayList<StickerSetCovered> sets = new ArrayList<>();
    }

    public static class TL_messages_getBotWidgetQueryAnswer extends TLObject {
        public InputPeer peer;
        public int msg_id;
        public WidgetQueryType query_type;
        public byte[] data;
    }

    public static class TL_messages_getBotWidgetQueryAnswer_layer233 extends TL_messages_getBotWidgetQueryAnswer {
    }

    public static class TL_messages_getShareThemeBackdrops extends TLObject {
        public long hash;
    }

    public static class TL_messages_hideAllChatJoinRequests extends TLObject {
        public boolean approved;
        public InputPeer peer;
    }

    /**
     * requested picks join requests rather than joins by link, q filters them, and offset_date
     * with offset_user mark where the next page starts.
     */
    public static class TL_messages_getChatInviteImporters extends TLObject {
        public boolean requested;
        public InputPeer peer;
        public String q;
        public int offset_date;
        public InputUser offset_user;
        public int limit;
    }

    /**
     * Answered with TL_messages_chatFull; a basic group is named by a bare long, while channels
     * use TL_channels_getFullChannel.
     */
    public static class TL_messages_getFullChat extends TLObject {
        public long chat_id;
    }

    /**
     * Answered with TL_users_userFull; the user is named by an InputUser.
     */
    public static class TL_users_getFullUser extends TLObject {
        public InputUser id;
    }

    public static class TL_users_userFull extends TLObject {
        public UserFull full_user;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    /**
     * The channel counterpart of TL_messages_getFullChat, naming the chat by InputChannel; its
     * answer is a TL_messages_chatFull too.
     */
    public static class TL_channels_getFullChannel extends TLObject {
        public InputChannel channel;
    }

    public static class TL_messages_chatFull extends TLObject {
        public ChatFull full_chat;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    /**
     * approved picks whether user_id's join request to peer is let in or turned down;
     * TL_messages_hideAllChatJoinRequests does the same for every pending request.
     */
    public static class TL_messages_hideChatJoinRequest extends TLObject {
        public boolean approved;
        public InputPeer peer;
        public InputUser user_id;
    }

    /**
     * hash is the invite text taken from a link; joining can answer with one of the two
     * ChatInviteJoinResult kinds.
     */
    public static class TL_messages_importChatInvite extends TLObject {
        public String hash;
    }

    public static class TL_messages_messages extends messages_Messages {
    }

    public static class TL_messages_messagesSlice extends messages_Messages {
    }

    /** Asks for the account's chats, newest first: at most limit, older than offset_date when it is set. */
    public static class TL_messages_getDialogs extends TLObject {
        public int folder_id;
        public int offset_date;
        public int limit;
    }

    /** A page of the account's chats with their newest messages and the users and chats they name. */
    public static class messages_Dialogs extends TLObject {
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public int count;
    }

    public static class TL_messages_dialogs extends messages_Dialogs {
    }

    /** Asks for a page of a chat's messages, newest first: at most limit, below offset_id when it is set. */
    public static class TL_messages_getHistory extends TLObject {
        public InputPeer peer;
        /**
         * To page back, pass the lowest id of the page just loaded: after a page whose oldest
         * message is 500, asking with offset_id 500 gets the messages below it.
         */
        public int offset_id;
        public int limit;
    }

    public static class TL_messages_searchStickerSets extends TLObject {
        public String q;
    }

    /**
     * id and query_id name the result as the bot returned it, random_id is chosen by the sender,
     * and allow_paid_stars is a long.
     */
    public static class TL_messages_sendInlineBotResult extends TLObject {
        public boolean silent;
        public InputPeer peer;
        public long random_id;
        public long query_id;
        public String id;
        public int schedule_date;
        public long allow_paid_stars;
    }

    public static class TL_messages_editQuickReplyShortcut extends TLObject {
        public int shortcut_id;
        public String shortcut;
    }

    /**
     * Sends the messages kept under shortcut_id, the id that TL_messages_editQuickReplyShortcut
     * names.
     */
    public static class TL_messages_sendQuickReplyMessages extends TLObject {
        public InputPeer peer;
        public int shortcut_id;
    }

    /**
     * theme is a ShareTheme, so it can take TL_shareThemeDefault, TL_shareThemeEmojiBackdrop,
     * TL_shareThemeGift or an InputShareTheme subclass.
     */
    public static class TL_messages_setShareTheme extends TLObject {
        public InputPeer peer;
        public ShareTheme theme;
    }

    public static class TL_messages_stickerSet extends messages_StickerSet {
    }

    /** Asks for custom emoji documents by id; the answer is a vector of documents. */
    public static class TL_messages_getCustomEmojiDocuments extends TLObject {
        public ArrayList<Long> document_id = new ArrayList<>();
    }

    /** Asks for a sticker set with its documents; hash 0 asks for it whatever the client holds. */
    public static class TL_messages_getStickerSet extends TLObject {
        public InputStickerSet stickerset;
        public int hash;
    }

    /** A custom emoji's attribute: text_color marks an emoji drawn in the colour of the text. */
    public static class TL_documentAttributeCustomEmoji extends DocumentAttribute {
        public boolean free;
        public boolean text_color;
        public InputStickerSet stickerset;
    }

    public static class TL_messages_stickers extends TLObject {
        public ArrayList<Document> stickers = new ArrayList<>();
    }

    public static class TL_messages_editChatTitle extends TLObject {
        public long chat_id;
        public String title;
    }

    /**
     * photo and video are separate InputFile fields; video_start_ts is a double.
     */
    public static class TL_channels_editPhoto extends TLObject {
        public InputChannel channel;
        public InputFile photo;
        public InputFile video;
        public double video_start_ts;
    }

    /**
     * Sets the rights that Chat.default_banned_rights holds, in the same TL_chatBannedRights form.
     */
    public static class TL_messages_editChatDefaultBannedRights extends TLObject {
        public InputPeer peer;
        public TL_chatBannedRights banned_rights;
    }

    public static class TL_channels_editTitle extends TLObject {
        public InputChannel channel;
        public String title;
    }

    public static class TL_messages_toggleBotInAttachMenu extends TLObject {
        public InputUser bot;
        public boolean enabled;
        public boolean write_allowed;
    }

    /**
     * Translates the messages listed in id from peer into to_lang; the answer is a
     * TL_messages_translateResult.
     */
    public static class TL_messages_translateText extends TLObject {
        public int flags;
        public InputPeer peer;
        public ArrayList<Integer> id = new ArrayList<>();
        public String to_lang;
    }

    /**
     * purpose picks one of the four InputStorePaymentPurpose kinds.
     */
    public static class TL_payments_canPurchaseStore extends TLObject {
        public InputStorePaymentPurpose purpose;
    }

    /** A price line of an invoice: what it is for and the amount. */
    public static class TL_labeledPrice extends TLObject {
        public String label;
        public long amount;
    }

    /** What an invoice asks for, line by line. */
    public static class TL_invoice extends TLObject {
        public String currency;
        /**
         * One TL_labeledPrice per line, all in the single currency given above.
         */
        public ArrayList<TL_labeledPrice> prices = new ArrayList<>();
    }

    /** The form of a payment: its id and the invoice to pay. */
    public static class PaymentForm extends TLObject {
        public long form_id;
        public TL_invoice invoice;
    }

    public static class TL_payments_paymentFormStarGift extends PaymentForm {
    }

    /**
     * theme_params carries JSON as a TL_dataJSON; invoice picks one of the InputInvoice kinds.
     */
    public static class TL_payments_getPaymentForm extends TLObject {
        public InputInvoice invoice;
        public TL_dataJSON theme_params;
        public int flags;
    }

    /**
     * participating is the one field here; TL_payments_giveawayInfoResults is the other answer
     * kind.
     */
    public static class TL_payments_giveawayInfo extends payments_GiveawayInfo {
        public boolean participating;
    }

    public static class TL_payments_giveawayInfoResults extends payments_GiveawayInfo {
    }

    public static class TL_peerColor extends PeerColor {
    }

    public static class TL_peerColorCollectible extends PeerColor {
    }

    public static class TL_peerUser extends Peer {
    }

    public static class TL_photo extends Photo {
    }

    public static class TL_photoEmpty extends Photo {
    }

    public static class TL_photos_photo extends TLObject {
        public Photo photo;
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_poll extends Poll {
    }

    /**
     * Prices a gift code option as currency plus amount, with store_product as a separate string.
     */
    public static class TL_premiumGiftCodeOption extends TLObject {
        public String currency;
        public String store_product;
        public long amount;
    }

    public static class TL_privacyValueAllowAll extends PrivacyRule {
    }

    public static class TL_privacyValueAllowContacts extends PrivacyRule {
    }

    public static class TL_privacyValueDisallowAll extends PrivacyRule {
    }

    /**
     * count is the number for this reaction, held in the Reaction form.
     */
    public static class TL_reactionCount extends TLObject {
        public Reaction reaction;
        public int count;
    }

    public static class TL_secureRequiredType extends TLObject {
    }

    /**
     * Its backdrops list holds objects of the starGiftAttributeBackdrop type from tl.TL_stars.
     */
    public static class TL_shareThemeBackdrops extends ShareThemeBackdrops {
        public ArrayList<org.telegram.tgnet.tl.TL_stars.starGiftAttributeBackdrop> backdrops = new ArrayList<>();
    }

    public static class TL_shareThemeDefault extends ShareTheme {
    }

    /**
     * backdrop_id and the emojis list are set together with a flags int.
     */
    public static class TL_shareThemeEmojiBackdrop extends ShareTheme {
        public int flags;
        public long backdrop_id;
        public ArrayList<String> emojis = new ArrayList<>();
    }

    public static class TL_shareThemeGift extends ShareTheme {
        public TLObject stargift;
    }

    public static class TL_stickerPack extends TLObject {
        public ArrayList<Long> documents = new ArrayList<>();
        public String emoticon;
    }

    public static class TL_stickerSetFullCovered extends StickerSetCovered {
        public ArrayList<Document> documents = new ArrayList<>();
    }

    public static class TL_messages_translateResult extends TLObject {
        public ArrayList<TL_textWithEntities> result = new ArrayList<>();
    }

    public static class TL_textWithEntities extends TLObject {
        public String text;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
    }

    public static class TL_theme extends Theme {
    }

    /**
     * rating is a double kept with the peer.
     */
    public static class TL_topPeer extends TLObject {
        public Peer peer;
        public double rating;
    }

    public static class TL_updates extends Updates {
    }

    /** Sends a text message to a peer; the answer is a TL_updateShortSentMessage. */
    public static class TL_messages_sendMessage extends TLObject {
        public InputPeer peer;
        public String message;
        public long random_id;
        public boolean silent;
    }

    /** A contact card to send: a phone number and the name to show with it. */
    public static class TL_inputMediaContact extends InputMedia {
        public String phone_number;
        public String first_name;
        public String last_name;
        /**
         * Starts as an empty string rather than null, so a contact built without a vCard still has
         * a string in this field.
         */
        public String vcard = "";
    }

    /** Takes a peer off the account's block list. */
    public static class TL_contacts_unblock extends TLObject {
        public InputPeer id;
    }

    /** Sends a media message (with a caption) to a peer; the answer is a TL_updateShortSentMessage. */
    public static class TL_messages_sendMedia extends TLObject {
        public InputPeer peer;
        public InputMedia media;
        public String message;
        public long random_id;
        public boolean silent;
    }

    /** A document sent from a local file: its name, type and size. */
    public static class TL_inputMediaUploadedDocument extends InputMedia {
        public String file_name;
        public String mime_type;
        public long size;
    }

    public static class TL_documentAttributeFilename extends DocumentAttribute {
        public String file_name;
    }

    /** The id and date that the server gave a sent message. */
    public static class TL_updateShortSentMessage extends Updates {
        public int id;
    }

    public static class TL_urlAuthResultRequest extends TLObject {
    }

    public static class TL_userProfilePhoto extends UserProfilePhoto {
    }

    public static class TL_userProfilePhotoEmpty extends UserProfilePhoto {
    }

    /**
     * active and editable are separate flags, kept one per username in Chat.usernames and
     * User.usernames.
     */
    public static class TL_username extends TLObject {
        public String username;
        public boolean active;
        public boolean editable;
    }

    public static class TL_webPage extends WebPage {
    }

    public static class TL_webPageEmpty extends WebPage {
    }

    /**
     * query_id ties the page to the bot request it answers; same_origin is a separate flag.
     */
    public static class TL_webViewResultUrl extends TLObject {
        public long query_id;
        public String url;
        public boolean same_origin;
    }

    /**
     * The data kind of WidgetQueryType, as sent in TL_messages_getBotWidgetQueryAnswer.query_type.
     */
    public static class TL_widgetQueryTypeData extends WidgetQueryType {
        public boolean with_wallet;
    }

    public static class StickerSet extends TLObject {
        public long id;
        public String title;
        public String short_name;
    }

    public static class PeerSettings extends TLObject {
        public String phone_country;
        public String registration_month;
    }

    public static class BotInfo extends TLObject {
        public TLObject app_settings;
    }

    public static class WallPaperSettings extends TLObject {
        public int intensity;
    }

    /** Which privacy setting a request names. */
    public static class InputPrivacyKey extends TLObject {
    }

    /** Who sees the phone number. */
    public static class TL_inputPrivacyKeyPhoneNumber extends InputPrivacyKey {
    }

    /** Who can find the account by its phone number. */
    public static class TL_inputPrivacyKeyAddedByPhone extends InputPrivacyKey {
    }

    /**
     * key picks the setting, here one of the two InputPrivacyKey kinds declared above.
     */
    public static class TL_account_getPrivacy extends TLObject {
        public InputPrivacyKey key;
    }

    public static class TL_account_privacyRules extends TLObject {
        /**
         * Rules such as TL_privacyValueAllowAll, TL_privacyValueAllowContacts and
         * TL_privacyValueDisallowAll, with the users and chats they name in the lists below.
         */
        public ArrayList<PrivacyRule> rules = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    /**
     * Takes no parameters.
     */
    public static class TL_account_getGlobalPrivacySettings extends TLObject {
    }

}
