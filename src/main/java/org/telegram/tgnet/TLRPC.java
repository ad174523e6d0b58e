package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * The messenger API's types, constructors and requests that the app uses, with the fields it reads
* and sets. Wire form: TLObject.
 */
public class TLRPC {
    public static class Bool extends TLObject {
    }

    public static class BotInlineResult extends TLObject {
    }

    public static class ChannelParticipant extends TLObject {
    }

    public static class Chat extends TLObject {
    }

    public static class ChatFull extends TLObject {
    }

    public static class ChatInviteJoinResult extends TLObject {
    }

    public static class ChatParticipant extends TLObject {
    }

    public static class ChatParticipants extends TLObject {
    }

    public static class ChatPhoto extends TLObject {
    }

    public static class ChatTheme extends TLObject {
    }

    public static class Dialog extends TLObject {
    }

    public static class Document extends TLObject {
    }

    public static class EncryptedChat extends TLObject {
    }

    public static class FileLocation extends TLObject {
    }

    public static class GeoPoint extends TLObject {
    }

    public static class GlobalPrivacySettings extends TLObject {
    }

    public static class GroupCallParticipant extends TLObject {
    }

    public static class InputChannel extends TLObject {
    }

    public static class InputCheckPasswordSRP extends TLObject {
    }

    public static class InputDocument extends TLObject {
    }

    public static class InputEncryptedFile extends TLObject {
    }

    public static class InputFile extends TLObject {
    }

    public static class InputPeer extends TLObject {
    }

    public static class InputStickerSet extends TLObject {
    }

    public static class InputStorePaymentPurpose extends TLObject {
    }

    public static class Message extends TLObject {
    }

    public static class MessageEntity extends TLObject {
    }

    public static class MessageMedia extends TLObject {
    }

    public static class MessageReplies extends TLObject {
    }

    public static class Peer extends TLObject {
    }

    public static class PeerColor extends TLObject {
    }

    public static class Photo extends TLObject {
    }

    public static class PhotoSize extends TLObject {
    }

    public static class Poll extends TLObject {
    }

    public static class PrivacyRule extends TLObject {
    }

    public static class ProfileTab extends TLObject {
    }

    public static class ShareTheme extends TLObject {
    }

    public static class ShareThemeBackdrops extends TLObject {
    }

    public static class StickerSetCovered extends TLObject {
    }

    public static class SuggestedPost extends TLObject {
    }

    public static class Updates extends TLObject {
    }

    public static class User extends TLObject {
    }

    public static class UserFull extends TLObject {
    }

    public static class VideoSize extends TLObject {
    }

    public static class WallPaper extends TLObject {
    }

    public static class WebDocument extends TLObject {
    }

    public static class WebPage extends TLObject {
    }

    public static class WidgetQueryType extends TLObject {
    }

    public static class messages_BotResults extends TLObject {
    }

    public static class messages_Messages extends TLObject {
    }

    public static class messages_StickerSet extends TLObject {
    }

    public static class payments_GiveawayInfo extends TLObject {
    }

    public static class updates_ChannelDifference extends TLObject {
    }

    public static class DocumentAttribute extends TLObject {
    }

    public static class MessageAction extends TLObject {
    }

    public static class InputInvoice extends TLObject {
    }

    public static class InputMedia extends TLObject {
    }

    public static class UserProfilePhoto extends TLObject {
    }

    public static class ExportedChatInvite extends TLObject {
    }

    public static class contacts_SponsoredPeers extends TLObject {
    }

    public static class InputShareTheme extends TLObject {
    }

    public static class Theme extends TLObject {
    }

    public static class DraftMessage extends TLObject {
    }

    public static class MessageFwdHeader extends TLObject {
    }

    public static class MessageReplyHeader extends TLObject {
    }

    public static class ReplyMarkup extends TLObject {
    }

    public static class UserStatus extends TLObject {
    }

    public static class InputUser extends TLObject {
    }

    public static class ChatInvite extends TLObject {
    }

    public static class Reaction extends TLObject {
    }

    public static class EmojiStatus extends TLObject {
    }

    public static class InputPhoto extends TLObject {
    }

    public static class TL_account_setMainProfileTab extends TLObject {
    }

    public static class TL_attachMenuBot extends TLObject {
    }

    public static class TL_boolFalse extends Bool {
    }

    public static class TL_boolTrue extends Bool {
    }

    public static class TL_channelParticipantBanned extends ChannelParticipant {
    }

    public static class TL_channels_getAdminedPublicChannels extends TLObject {
    }

    public static class TL_channels_getMessages extends TLObject {
    }

    public static class TL_channels_getParticipant extends TLObject {
    }

    public static class TL_channels_reorderUsernames extends TLObject {
    }

    public static class TL_channels_searchPosts extends TLObject {
    }

    public static class TL_channels_setMainProfileTab extends TLObject {
    }

    public static class TL_channels_sponsoredMessageReportResultChooseOption extends TLObject {
    }

    public static class TL_chatAdminRights extends TLObject {
    }

    public static class TL_chatBannedRights extends TLObject {
    }

    public static class TL_chatInviteExported extends ExportedChatInvite {
    }

    public static class TL_chatInviteImporter extends TLObject {
    }

    public static class TL_chatInviteJoinResultOk extends ChatInviteJoinResult {
    }

    public static class TL_chatInviteJoinResultWebView extends ChatInviteJoinResult {
    }

    public static class TL_chatPhotoEmpty extends ChatPhoto {
    }

    public static class TL_chatTheme extends ChatTheme {
        public String emoticon;
    }

    public static class TL_chatThemeUniqueGift extends ChatTheme {
        public org.telegram.tgnet.tl.TL_stars.StarGift gift;
    }

    public static class TL_contact extends TLObject {
    }

    public static class TL_contacts_blockFromReplies extends TLObject {
    }

    public static class TL_contacts_exportContactToken extends TLObject {
    }

    public static class TL_contacts_exportNoPaidMessagesToken extends TLObject {
    }

    public static class TL_contacts_found extends TLObject {
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
    }

    public static class TL_contacts_search extends TLObject {
    }

    public static class TL_contacts_sponsoredPeers extends contacts_SponsoredPeers {
    }

    public static class TL_contacts_sponsoredPeersEmpty extends contacts_SponsoredPeers {
    }

    public static class TL_dataJSON extends TLObject {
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

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_exportedContactToken extends TLObject {
    }

    public static class TL_exportedNoPaidMessagesToken extends TLObject {
    }

    public static class TL_geoPoint extends GeoPoint {
    }

    public static class TL_geoPointEmpty extends GeoPoint {
    }

    public static class TL_help_country extends TLObject {
    }

    public static class TL_help_timezonesList extends TLObject {
    }

    public static class TL_inputChannel extends InputChannel {
    }

    public static class TL_inputChannelEmpty extends InputChannel {
    }

    public static class TL_inputCheckPasswordSRP extends InputCheckPasswordSRP {
    }

    public static class TL_inputDocument extends InputDocument {
    }

    public static class TL_inputInvoiceStarGiftPrepaidUpgrade extends InputInvoice {
    }

    public static class TL_inputInvoiceStarGiftUpgrade extends InputInvoice {
    }

    public static class TL_inputMediaPoll extends InputMedia {
    }

    public static class TL_inputPeerChannel extends InputPeer {
    }

    public static class TL_inputPeerEmpty extends InputPeer {
    }

    public static class TL_inputPeerSelf extends InputPeer {
    }

    public static class TL_inputShareThemeGift extends InputShareTheme {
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
    }

    public static class TL_messageActionChannelMigrateFrom extends MessageAction {
    }

    public static class TL_messageActionGramTransfer extends MessageAction {
    }

    public static class TL_messageActionStarGift extends MessageAction {
    }

    public static class TL_messageEmpty extends Message {
    }

    public static class TL_messageEntityCashtag extends MessageEntity {
    }

    public static class TL_messageEntityFormattedDate extends MessageEntity {
    }

    public static class TL_messageEntityHashtag extends MessageEntity {
    }

    public static class TL_messageEntityMention extends MessageEntity {
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class TL_messageMediaEmpty extends MessageMedia {
    }

    public static class TL_messageMediaGiveaway extends MessageMedia {
    }

    public static class TL_messageMediaGiveawayResults extends MessageMedia {
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class TL_messageMediaPoll extends MessageMedia {
    }

    public static class TL_messageMediaWebPage extends MessageMedia {
    }

    public static class TL_messageMediaWidget extends MessageMedia {
    }

    public static class TL_messageService extends Message {
    }

    public static class TL_messages_chatInviteImporters extends TLObject {
    }

    public static class TL_messages_composeRichMessageWithAI extends TLObject {
    }

    public static class TL_messages_deletePhoneCallHistory extends TLObject {
    }

    public static class TL_messages_editMessage extends TLObject {
    }

    public static class TL_messages_foundStickerSets extends TLObject {
    }

    public static class TL_messages_getBotWidgetQueryAnswer extends TLObject {
    }

    public static class TL_messages_getBotWidgetQueryAnswer_layer233 extends TLObject {
    }

    public static class TL_messages_getShareThemeBackdrops extends TLObject {
    }

    public static class TL_messages_hideAllChatJoinRequests extends TLObject {
    }

    public static class TL_messages_hideChatJoinRequest extends TLObject {
    }

    public static class TL_messages_importChatInvite extends TLObject {
    }

    public static class TL_messages_messages extends messages_Messages {
    }

    public static class TL_messages_messagesSlice extends messages_Messages {
    }

    public static class TL_messages_searchStickerSets extends TLObject {
    }

    public static class TL_messages_sendQuickReplyMessages extends TLObject {
    }

    public static class TL_messages_setShareTheme extends TLObject {
    }

    public static class TL_messages_stickerSet extends messages_StickerSet {
    }

    public static class TL_messages_stickers extends TLObject {
    }

    public static class TL_messages_toggleBotInAttachMenu extends TLObject {
    }

    public static class TL_messages_translateText extends TLObject {
    }

    public static class TL_payments_canPurchaseStore extends TLObject {
    }

    public static class TL_payments_getPaymentForm extends TLObject {
    }

    public static class TL_payments_giveawayInfo extends payments_GiveawayInfo {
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
    }

    public static class TL_poll extends Poll {
    }

    public static class TL_premiumGiftCodeOption extends TLObject {
    }

    public static class TL_privacyValueAllowAll extends PrivacyRule {
    }

    public static class TL_privacyValueAllowContacts extends PrivacyRule {
    }

    public static class TL_privacyValueDisallowAll extends PrivacyRule {
    }

    public static class TL_reactionCount extends TLObject {
    }

    public static class TL_secureRequiredType extends TLObject {
    }

    public static class TL_shareThemeBackdrops extends ShareThemeBackdrops {
    }

    public static class TL_shareThemeDefault extends ShareTheme {
    }

    public static class TL_shareThemeEmojiBackdrop extends ShareTheme {
    }

    public static class TL_shareThemeGift extends ShareTheme {
    }

    public static class TL_stickerPack extends TLObject {
    }

    public static class TL_stickerSetFullCovered extends StickerSetCovered {
    }

    public static class TL_textWithEntities extends TLObject {
    }

    public static class TL_theme extends Theme {
    }

    public static class TL_topPeer extends TLObject {
    }

    public static class TL_updates extends Updates {
    }

    public static class TL_urlAuthResultRequest extends TLObject {
    }

    public static class TL_userProfilePhoto extends UserProfilePhoto {
    }

    public static class TL_userProfilePhotoEmpty extends UserProfilePhoto {
    }

    public static class TL_username extends TLObject {
    }

    public static class TL_webPage extends WebPage {
    }

    public static class TL_webPageEmpty extends WebPage {
    }

    public static class TL_webViewResultUrl extends TLObject {
    }

    public static class TL_widgetQueryTypeData extends WidgetQueryType {
    }

}
