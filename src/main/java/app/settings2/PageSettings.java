/*
 * Builds, once at class load, static lookup tables for the settings screens: an ordered list of
 * page keys and a map from setting key strings to integer ids. The map is filled in two passes.
 * The first pass reads a flat array of alternating keys and ids. The second pass adds a key for
 * every enabled SettingsPage, and that "page…" key overwrites any entry already stored under the
 * same key. pageFromCode separately turns small integer codes into SettingsPage values and returns
 * null for codes it does not know.
 */
package app.settings2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Declares only static members, so callers use the tables and pageFromCode without an instance.
 */
public abstract class PageSettings {
    /**
     * Holds 20 page keys in fixed order as a raw List; the wrapper rejects add, remove and set
     * with UnsupportedOperationException.
     */
    public static final List pageKeys;
    /**
     * Raw, unsynchronized and still mutable after initialization. One id may serve several keys:
     * proLinkAccount and telegramAccount both map to 4004, and the three contacts and calls tab
     * keys all map to 8101.
     */
    public static final HashMap settingIds;

    static {
        pageKeys = Collections.unmodifiableList(Arrays.asList(
                "pageSecretVault", "chatLock", "protectionRecovery", "tasks", "pageHistory",
                "pageCallRecording", "proLinkAccount", "dataConsent", "privacyPolicy", "proSubscription",
                "proRestorePurchases", "pageChats", "pageMessages", "pageMessageMenu", "pageTabBar",
                "pagePrivacy", "pageTranslation", "pageMedia", "pageColors", "pageCallsAdvanced"
        ));
        Collections.singleton("protectionRecovery");
        Collections.unmodifiableSet(new HashSet(Arrays.asList(
                "proSubscription", "proRestorePurchases", "dataConsent", "privacyPolicy", "pageCallRecording",
                "callRecordings", "callRecordingNotifyOtherParty", "callRecordingSendToSavedMessages",
                "secretVaultUseSecretCode", "secretVaultChangePin", "protectionRecovery",
                "aiAssistantEnabled", "aiAssistantApiKey", "contentSettings", "autoProxyEnabled",
                "nyStyleSnow", "nyStyleLightning"
        )));
        settingIds = new HashMap();
        Collections.unmodifiableSet(new HashSet(Arrays.asList("aiAssistantEnabled", "aiAssistantApiKey", "languageSettings")));
        // Each pair is a String key at an even index followed by its autoboxed Integer id. An odd
        // length or a swapped pair makes the loop below throw during class initialization, which
        // surfaces as ExceptionInInitializerError on first use of the class.
        Object[] entries = new Object[]{
                "pageSecretVault", 8201, "chatLock", 8202, "protectionRecovery", 8204, "tasks", 8205,
                "pageHistory", 8206, "pageCallRecording", 8207, "proLinkAccount", 4004, "telegramAccount", 4004,
                "dataConsent", 4001, "privacyPolicy", 4003, "proSubscription", 101, "proRestorePurchases", 103,
                "showContactsAndCallsTabs", 8101, "showContactsTab", 8101, "showCallsTab", 8101,
                "secretVaultEnabled", 201, "secretVaultUseSecretCode", 203, "secretVaultChangePin", 204,
                "showDeletedMessages", 3201, "editHistoryEnabled", 1301, "callRecordings", 2601,
                "callRecordingNotifyOtherParty", 2602, "callRecordingSendToSavedMessages", 2603,
                "compactChatList", 1001, "compactMessagePreview", 1002, "unlimitedPinnedChats", 1003,
                "disableChatSwipeOptions", 1004, "disableDeleteChatSwipeOption", 1005, "foldersAtBottom", 1601,
                "rememberLastFolder", 1602, "allChatsHidden", 1604, "compactFolderNames", 1605,
                "allChatsTitleLengthOverride", 1606, "hideStories", 1701, "disableSwipeToRecordStory", 1702,
                "showRepostToStory", 1703, "unreadReminderEnabled", 2403, "hideReactions", 1101,
                "secondsInMessages", 1102, "wideChannelPosts", 1103, "hideChannelBottomButton", 1104,
                "disableSnapDeletionEffect", 1105, "disableScrollToNextChannel", 1106,
                "disableScrollToNextTopic", 1107, "sendWithReturnKey", 1201,
                "messageDoubleTapActionOutgoingEdit", 1202, "disableSendAsButton", 1203,
                "hideRecordingButton", 1204, "forceEmojiTab", 1205, "defaultEmojisFirst", 1206,
                "contextShowSaveToCloud", 1401, "contextShowSaveMedia", 1402, "contextShowReply", 1403,
                "contextShowPin", 1404, "contextShowSelectFromUser", 1405, "contextShowMessageReplies", 1406,
                "contextShowHideForwardName", 1407, "contextShowReport", 1408, "contextShowRestrict", 1409,
                "contextShowJson", 1410, "hideTabBar", 1501, "showTabNames", 1502, "tabBarSearchEnabled", 1503,
                "showTasksTab", 1506, "wideTabBar", 1507, "blockForeignUsers", 301, "autoAcceptRequests", 303,
                "confirmCalls", 304, "hidePhoneInSettings", 401, "warnOnStoriesOpen", 403, "showRegDate", 503,
                "showCreationDate", 505, "showDC", 507, "showProfileId", 508, "showViewFirstMessage", 509,
                "translationBackend", 701, "quickTranslateButton", 703, "transcriptionBackend", 801,
                "forceBuiltInMic", 901, "autoDownloadDisabled", 1801, "downloadSpeedBoost", 1802,
                "uploadSpeedBoost", 1804, "outgoingPhotoQuality", 1902, "sendLargePhotos", 1904,
                "stickerSize", 2002, "stickerTimestamp", 2003, "swipeForVideoPIP", 2101,
                "startTelescopeWithRearCam", 2103, "sendRoundVideoFromGallery", 2104,
                "disableGalleryCamera", 2201, "disableGalleryCameraPreview", 2202,
                "accountColorsSaturation", 2302, "nyStyleSnow", 2801, "nyStyleLightning", 2802,
                "enableVoipTcp", 2501, "contentSettings", 2701, "autoProxyEnabled", 2702
        };

        // Steps two slots per pair; put replaces the value of a repeated key, so the later pair
        // wins.
        for(int i = 0; i < entries.length; i += 2) {
            settingIds.put((String)entries[i], (Integer)entries[i + 1]);
        }

        // Enabled pages are registered as "page" + capitalized key; the first three pages use fixed ids.
        SettingsPage[] pages = SettingsPage.values();

        // Disabled pages get no generated id here, though any key written in the array above stays
        // in the map.
        for(int index = 0; index < pages.length; ++index) {
            SettingsPage page = pages[index];
            if (page.enabled) {
                String key = page.key;
                // Upper-cases only the first character, so a key such as "chats" would become
                // "pageChats" below; an empty key makes charAt throw.
                String suffix = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                int id;
                // Ids depend on enum declaration order. The first three ordinals reuse the ids
                // given above to pageSecretVault, pageHistory and pageCallRecording. Later ones
                // get ordinal plus 8398, so ordinal 3 gives 8401 and ordinal 10 gives 8408, and
                // reordering or inserting constants shifts these ids.
                switch(page.ordinal()) {
                    case 0:
                        id = 8201;
                        break;
                    case 1:
                        id = 8206;
                        break;
                    case 2:
                        id = 8207;
                        break;
                    default:
                        id = page.ordinal() + 8398;
                }

                settingIds.put("page" + suffix, id);
            }
        }

    }

    /**
     * Several codes share a page, and both 13 and 32 give HISTORY. Codes 0, 1 and 29 to 31,
     * negative values and anything above 32 fall through to null, so callers must check the
     * result.
     */
    public static SettingsPage pageFromCode(int code)
    {
        switch(code)
        {
            case 10:
            case 16:
            case 17:
            case 24:
                return SettingsPage.CHATS;
            case 2:
                return SettingsPage.SECRET_VAULT;
            case 3:
            case 4:
            case 5:
                return SettingsPage.PRIVACY;
            case 6:
            case 25:
            case 27:
                return SettingsPage.CALLS_ADVANCED;
            case 11:
            case 12:
                return SettingsPage.MESSAGES;
            case 13:
                return SettingsPage.HISTORY;
            case 14:
                return SettingsPage.MESSAGE_MENU;
            case 15:
                return SettingsPage.TAB_BAR;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return SettingsPage.MEDIA;
            case 23:
            case 28:
                return SettingsPage.COLORS;
            case 26:
                return SettingsPage.CALL_RECORDING;
            case 32:
                return SettingsPage.HISTORY;
            case 7:
            case 8:
            case 9:
                return SettingsPage.TRANSLATION;
        }
        return null;
    }

}
