package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import call.Call;

import org.telegram.messenger.AppContext;

/**
 * Static registry of every pref. Static initializers run in textual order, so each pref is added
 * to all in declaration order.
 */
public abstract class Settings2 {

    /**
     * Must stay above every pref. The helpers call all.add during class init, and all would still
     * be null if it were declared later.
     */
    public static final ArrayList<Call> all = new ArrayList<>();

    // Secret vault
    static {
        // Prefs created inside static blocks have no field and can be reached only through all.
        createBooleanPref("secretVaultEnabled", false);
    }
    // Use the secret code for the secret vault
    public static final BooleanPref secretVaultUseSecretCode = createBooleanPref("secretVaultUseSecretCode", false);
    public static final BooleanPref blockForeignUsers = createBooleanPref("blockForeignUsers", false);
    // The user's own phone number
    static {
        // There is no StringPref helper, so this one is registered by hand.
        all.add(new StringPref("ownPhoneNumber", ""));
    }
    // Automatically accept requests
    public static final BooleanPref autoAcceptRequests = createBooleanPref("autoAcceptRequests", false);
    // Ask for confirmation before calls
    public static final BooleanPref confirmCalls = createBooleanPref("confirmCalls", true);
    // Hide phone number in Settings page
    public static final BooleanPref hidePhoneInSettings = createBooleanPref("hidePhoneInSettings", true);
    // Show a warning before opening stories
    public static final BooleanPref warnOnStoriesOpen = createBooleanPref("warnOnStoriesOpen", false);

    // Show deleted messages
    public static final BooleanPref showDeletedMessages = createBooleanPref("showDeletedMessages", true);

    // Edit history: keep original text of edited messages in chat
    public static final BooleanPref editHistoryEnabled = createBooleanPref("editHistoryEnabled", true);
    // Capture edit history also in chats that block it. Off by default.
    public static final BooleanPref editHistoryCaptureBlocked = createBooleanPref("editHistoryCaptureBlocked", false);

    // Purge cutoffs for kept deleted messages and edit history. Default 0.
    public static final LongPref keptDeletedPurgeBefore = new LongPref("keptDeletedPurgeBefore");
    static {
        // Constructing a LongPref or RangedIntPref does not register it. Each needs its own
        // all.add, or it is left out of all.
        all.add(keptDeletedPurgeBefore);
    }
    public static final LongPref editHistoryPurgeBefore = new LongPref("editHistoryPurgeBefore");
    static {
        all.add(editHistoryPurgeBefore);
    }

    public static final BooleanPref showRegDate = createBooleanPref("showRegDate", true);
    public static final BooleanPref showCreationDate = createBooleanPref("showCreationDate", true);
    public static final BooleanPref showDC = createBooleanPref("showDC", false);
    public static final BooleanPref showProfileId = createBooleanPref("showProfileId", true);
    public static final BooleanPref showViewFirstMessage = createBooleanPref("showViewFirstMessage", false);

    // Translation backend: "default", "gtranslate", "system" or "telegramOnly".
    // Any unknown string falls back to default.
    public static final ChoicePref translationBackend = createChoicePref("translationBackend",
            "default", "default", "gtranslate", "system", "telegramOnly");

    // Show "Quick Translate" icon button on chat message action bar
    public static final BooleanPref quickTranslateButton = createBooleanPref("quickTranslateButton", false);

    // Voice transcription backend: "default" or "apple".
    // Any unknown string resolves to "default".
    public static final ChoicePref transcriptionBackend = createChoicePref("transcriptionBackend",
            "default", "default", "apple");

    // Force the built-in microphone, even when Bluetooth earbuds are connected.
    public static final BooleanPref forceBuiltInMic = createBooleanPref("forceBuiltInMic", false);
    // Restore the Bluetooth SCO route while the built-in microphone is forced.
    public static final BooleanPref zgForceBuiltInMicRestoreSco = createBooleanPref("zgForceBuiltInMicRestoreSco", false);

    // UI
    // Compact chat list layout
    public static final BooleanPref compactChatList = createBooleanPref("compactChatList", false);
    // Number of lines shown for each chat row.
    static {
        // The choices are strings, not ints, and the default "3" is one of them.
        createChoicePref("chatListLines", "3", "1", "2", "3");
    }
    // Allow pinning unlimited chats in the chat list and folders
    public static final BooleanPref unlimitedPinnedChats = createBooleanPref("unlimitedPinnedChats", false);
    // Disable swipe options in the chat list
    public static final BooleanPref disableChatSwipeOptions = createBooleanPref("disableChatSwipeOptions", false);
    // Remove only the delete chat-list swipe option
    public static final BooleanPref disableDeleteChatSwipeOption = createBooleanPref("disableDeleteChatSwipeOption", false);
    // Hide the reactions of messages
    public static final BooleanPref hideReactions = createBooleanPref("hideReactions", false);
    // Show seconds in message timestamps
    public static final BooleanPref secondsInMessages = createBooleanPref("secondsInMessages", false);

    // Wide channel posts
    public static final BooleanPref wideChannelPosts = createBooleanPref("wideChannelPosts", false);

    // Chat
    // Hide the bottom button in channels
    public static final BooleanPref hideChannelBottomButton = createBooleanPref("hideChannelBottomButton", false);
    // Disable the snap deletion effect
    static {
        createBooleanPref("disableSnapDeletionEffect", false);
    }
    // Disable the scroll-to-next-channel overscroll gesture
    public static final BooleanPref disableScrollToNextChannel = createBooleanPref("disableScrollToNextChannel", false);
    // Disable the scroll-to-next-topic overscroll gesture in topic groups
    public static final BooleanPref disableScrollToNextTopic = createBooleanPref("disableScrollToNextTopic", false);
    // Send message with Return key
    static {
        createBooleanPref("sendWithReturnKey", false);
    }
    // Double-tap action on your own outgoing messages: "default" (Telegram behavior),
    // "none" (disable), "edit" (open the editor directly).
    public static final ChoicePref messageDoubleTapActionOutgoing = createChoicePref("messageDoubleTapActionOutgoing",
            "default", "default", "none", "edit");
    // Hide the "Send As" button in the chat
    public static final BooleanPref disableSendAsButton = createBooleanPref("disableSendAsButton", false);
    // Hide the recording button around chat input
    public static final BooleanPref hideRecordingButton = createBooleanPref("hideRecordingButton", false);
    // Force the Emoji tab
    public static final BooleanPref forceEmojiTab = createBooleanPref("forceEmojiTab", false);
    // Show default emojis first
    public static final BooleanPref defaultEmojisFirst = createBooleanPref("defaultEmojisFirst", false);

    // Chat context menu
    public static final BooleanPref contextShowSaveToCloud = createBooleanPref("contextShowSaveToCloud", true);
    public static final BooleanPref contextShowSaveMedia = createBooleanPref("contextShowSaveMedia", true);
    public static final BooleanPref contextShowReply = createBooleanPref("contextShowReply", true);
    public static final BooleanPref contextShowPin = createBooleanPref("contextShowPin", true);
    public static final BooleanPref contextShowSelectFromUser = createBooleanPref("contextShowSelectFromUser", true);
    public static final BooleanPref contextShowMessageReplies = createBooleanPref("contextShowMessageReplies", true);
    public static final BooleanPref contextShowHideForwardName = createBooleanPref("contextShowHideForwardName", true);
    public static final BooleanPref contextShowReport = createBooleanPref("contextShowReport", true);
    public static final BooleanPref contextShowRestrict = createBooleanPref("contextShowRestrict", true);
    /**
     * Unlike the other context-menu flags above, this one and the next default to off.
     */
    public static final BooleanPref contextShowJson = createBooleanPref("contextShowJson", false);
    public static final BooleanPref contextMenuZenlygramItems = createBooleanPref("contextMenuZenlygramItems", false);
    // The message menu page's settings under the names MessageMenus reads (off: the item moves into More).
    public static final BooleanPref mainMenuSave = contextShowSaveToCloud;
    public static final BooleanPref mainMenuForward = contextShowHideForwardName;
    public static final BooleanPref mainMenuSelect = contextShowSelectFromUser;
    public static final BooleanPref mainMenuBan = contextShowRestrict;
    public static final BooleanPref mainMenuJson = contextShowJson;
    public static final BooleanPref mainMenuOption23 = contextShowReport;
    public static final BooleanPref mainMenuOptions4And7 = contextShowSaveMedia;
    public static final BooleanPref mainMenuOption27 = contextShowMessageReplies;
    public static final BooleanPref mainMenuOptions13And14 = contextShowPin;
    public static final BooleanPref mainMenuOption8 = contextShowReply;

    // Chats UI
    // Hide the tab bar
    public static final BooleanPref hideTabBar = createBooleanPref("hideTabBar", false);
    // Show text labels on the tabs
    public static final BooleanPref showTabNames = createBooleanPref("showTabNames", true);
    // Search button in the tab bar
    public static final BooleanPref tabBarSearchEnabled = createBooleanPref("tabBarSearchEnabled", true);
    // Wider tab bar. Off by default.
    public static final BooleanPref wideTabBar = createBooleanPref("wideTabBar", false);
    // Show the Contacts tab
    static {
        createBooleanPref("showContactsTab", true);
    }
    // Contacts + Calls tabs. Off by default.
    public static final BooleanPref showContactsAndCallsTabs = createBooleanPref("showContactsAndCallsTabs", false);
    // One-time migration guard for the Contacts + Calls tabs.
    public static final BooleanPref contactsAndCallsTabsMigrated = createBooleanPref("contactsAndCallsTabsMigrated", false);
    // Show the folder tabs at the bottom
    public static final BooleanPref foldersTabAtBottom = createBooleanPref("foldersTabAtBottom", false);
    // Remember the selected folder across restarts (default false).
    public static final BooleanPref rememberLastFolder = createBooleanPref("rememberLastFolder", false);
    // Hide the "All Chats" folder from the tab bar.
    public static final BooleanPref allChatsHidden = createBooleanPref("allChatsHidden", false);
    // Compact the folder-tab labels. Off by default.
    public static final BooleanPref compactFolderNames = createBooleanPref("compactFolderNames", false);
    // Title length of the "All Chats" tab. "none" = no override (default), "short" or "long".
    public static final ChoicePref allChatsTitleLengthOverride = createChoicePref(
            "allChatsTitleLengthOverride", "none", "none", "short", "long");

    // Stories
    // Hide the stories feed at the top of the dialog list
    public static final BooleanPref hideStories = createBooleanPref("hideStories", false);
    // Disable the swipe-to-record story gesture. Off by default.
    public static final BooleanPref disableSwipeToRecordStory = createBooleanPref("disableSwipeToRecordStory", false);
    // Show the repost-to-story option. On by default.
    public static final BooleanPref showRepostToStoryV2 = createBooleanPref("showRepostToStoryV2", true);

    // Media
    // Disable automatic media downloading globally
    public static final BooleanPref autoDownloadDisabled = createBooleanPref("autoDownloadDisabled", false);
    // Boost download speed: "none" (default), "medium", "maximum"
    public static final ChoicePref downloadSpeedBoost = createChoicePref("downloadSpeedBoost", "none", "none", "medium", "maximum");
    // Boost upload speed. Off by default.
    public static final BooleanPref uploadSpeedBoost = createBooleanPref("uploadSpeedBoost", false);
    // JPEG quality for outgoing photos (10..100), default 80.
    public static final RangedIntPref outgoingPhotoQuality = new RangedIntPref(80, 10, 100, "outgoingPhotoQuality");
    static {
        // RangedIntPref takes (default, min, max, key). Here 80 is the default, inside 10..100.
        all.add(outgoingPhotoQuality);
    }
    // Send large photos
    public static final BooleanPref sendLargePhotos = createBooleanPref("sendLargePhotos", false);
    // Sticker size: 20..100, default 100.
    public static final RangedIntPref stickerSize = new RangedIntPref(100, 20, 100, "stickerSize");
    static {
        // The default equals the maximum, so the sticker size can only shrink.
        all.add(stickerSize);
    }
    // Show timestamps on sticker messages.
    public static final BooleanPref stickerTimestamp = createBooleanPref("stickerTimestamp", true);
    // Video PiP swipe direction: "up", "down", or "none".
    public static final ChoicePref videoPIPSwipeDirection = createChoicePref("videoPIPSwipeDirection",
            "up", "up", "down", "none");
    // Start round video (telescope) with the rear camera.
    public static final BooleanPref startTelescopeWithRearCam = createBooleanPref("startTelescopeWithRearCam", false);
    // Send round videos from the gallery.
    public static final BooleanPref sendRoundVideoFromGallery = createBooleanPref("sendRoundVideoFromGallery", true);
    // Disable the camera in the gallery.
    public static final BooleanPref disableGalleryCamera = createBooleanPref("disableGalleryCamera", false);
    // Disable the camera preview in the gallery.
    public static final BooleanPref disableGalleryCameraPreview = createBooleanPref("disableGalleryCameraPreview", false);

    // Appearance
    // Account color saturation 0..100, default 100
    public static final RangedIntPref accountColorsSaturation = new RangedIntPref(100, 0, 100, "accountColorsSaturation");
    static {
        // The range includes 0.
        all.add(accountColorsSaturation);
    }

    // Misc
    // Remind me to read unread messages (default OFF).
    public static final BooleanPref unreadReminderEnabled = createBooleanPref("unreadReminderEnabled", false);
    // Minutes before the reminder fires (1..1440, default 5).
    public static final RangedIntPref unreadReminderMinutes = new RangedIntPref(5, 1, 1440, "unreadReminderMinutes");
    static {
        // 1440 minutes is 24 × 60, so the reminder can be delayed by up to one day.
        all.add(unreadReminderMinutes);
    }
    // Call recording
    public static final BooleanPref callRecordingConsentAccepted = createBooleanPref("callRecordingConsentAccepted", false);
    public static final BooleanPref callRecordingNotifyOtherParty = createBooleanPref("callRecordingNotifyOtherParty", false);
    public static final BooleanPref callRecordingSendToSavedMessages = createBooleanPref("callRecordingSendToSavedMessages", false);
    // Auto find and connect to a working MTProto proxy.
    public static final BooleanPref autoProxyEnabled = createBooleanPref("autoProxyEnabled", false);
    // Enable the New Year chrome.
    public static final BooleanPref canUseNY = createBooleanPref("canUseNY", false);
    // New Year chrome style: "default", "snow" or "lightning".
    public static final ChoicePref nyStyle = createChoicePref("nyStyle", "default", "default", "snow", "lightning");
    // Developer: preview all rows.
    public static final BooleanPref zgDevPreviewAllRows = createBooleanPref("zgDevPreviewAllRows", false);
    // Developer section unlocked.
    static {
        // Registered only through all, with no field.
        createBooleanPref("zgDevSectionUnlocked", false);
    }
    // Developer: local preview of Pro states. "off" disables the preview.
    public static final ChoicePref zgDevProPreview = createChoicePref("zgDevProPreview",
            "off", "off", "grace", "inactive", "lapsed", "reconnect", "active");

    // Helper methods
    public static BooleanPref createBooleanPref(String key, boolean defaultValue) {
        // Registers the pref before returning it, so fields and static blocks get the same
        // registration.
        var pref = new BooleanPref(key, defaultValue);
        all.add(pref);
        return pref;
    }

    /**
     * The first string after the key is the default and the rest are the allowed values. For
     * chatListLines, "3" is the default and "1", "2", "3" are allowed.
     */
    public static ChoicePref createChoicePref(String key, String defaultValue, String... allowed) {
        var pref = new ChoicePref(key, defaultValue, allowed);
        all.add(pref);
        return pref;
    }

    // Lazily created shared preferences instance.
    public static volatile SharedPreferences prefs;
    /**
     * Double-checked lazy init. The local p avoids a second volatile read on the fast path.
     */
    public static SharedPreferences getPreferences() {
        SharedPreferences p = prefs;
        if (p == null) {
            synchronized (Settings2.class) {
                p = prefs;
                if (p == null) {
                    // The file name is what identifies the store. Changing it starts from an empty
                    // set of prefs.
                    p = AppContext.applicationContext.getSharedPreferences("zenlygram", Context.MODE_PRIVATE);
                    int settingsVersion;
                    try {
                        // A fresh install has no version and reads 0, so it also runs the
                        // migration. Removing a key that is absent does nothing.
                        settingsVersion = p.getInt("zg_settings_version", 0);
                    } catch (ClassCastException e) {
                        settingsVersion = 0;
                    }
                    // Settings v2 resets the stored zgDevPreviewAllRows value
                    if (settingsVersion < 2) {
                        SharedPreferences.Editor migrationEditor = p.edit();
                        if (settingsVersion < 2) {
                            migrationEditor.remove("zgDevPreviewAllRows");
                        }
                        // apply() updates the in-memory map at once, so reads in this process see
                        // the removed key and the new version right away.
                        migrationEditor.putInt("zg_settings_version", 2).apply();
                    }
                    // prefs is published only after the migration. Callers never get the store
                    // before the migration edits are in memory.
                    prefs = p;
                }
            }
        }
        return p;
    }
}
