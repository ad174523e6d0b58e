/*
 * Static registry from string resources to an int pattern code, indexed both by resource id and by
 * resource name. The static block fills both maps once, when the class first loads, by calling
 * register for each entry. Because the maps and register are public, later calls can add or
 * replace entries. Readers look up a pattern by id in typeByResId or by name in typeByName.
 */
package app.strings;

import android.util.SparseIntArray;

import org.zenlygram.android.R;

import java.util.HashMap;

public abstract class LocalizedStringIds {
    /**
     * Keyed by resource id; the initial capacity of 64 covers the 54 registrations below.
     * SparseIntArray.get returns 0 for an unregistered id unless a default is passed.
     */
    public static final SparseIntArray typeByResId = new SparseIntArray(64);
    /**
     * Keyed by resource name; HashMap.get returns null for an unregistered name. The initial
     * capacity of 96 leaves room for the 54 names registered below.
     */
    public static final HashMap<String, Integer> typeByName = new HashMap<>(96);

    static {
        // Each call sets the pattern in both maps. All 54 entries here use pattern 1 except
        // ContactsPermissionAlert, which uses 2. Order matters only if an id or name repeats,
        // since the later call wins.
        register(R.string.NotificationsPermissionAlertSubtitle, 1, "NotificationsPermissionAlertSubtitle");
        // The only registration with pattern 2; changing it changes both lookups.
        register(R.string.ContactsPermissionAlert, 2, "ContactsPermissionAlert");
        register(R.string.QRCodePermissionNoCameraWithHint, 1, "QRCodePermissionNoCameraWithHint");
        register(R.string.PermissionStorageWithHint, 1, "PermissionStorageWithHint");
        register(R.string.PermissionNoAudioWithHint, 1, "PermissionNoAudioWithHint");
        register(R.string.PermissionNoBluetoothWithHint, 1, "PermissionNoBluetoothWithHint");
        register(R.string.PermissionNoAudioVideoWithHint, 1, "PermissionNoAudioVideoWithHint");
        register(R.string.PermissionNoCameraWithHint, 1, "PermissionNoCameraWithHint");
        register(R.string.PermissionNoCameraMicVideo, 1, "PermissionNoCameraMicVideo");
        register(R.string.PermissionNoLocation, 1, "PermissionNoLocation");
        register(R.string.PermissionNoLocationStory, 1, "PermissionNoLocationStory");
        register(R.string.PermissionNoLocationFriends, 1, "PermissionNoLocationFriends");
        register(R.string.PermissionNoLocationNavigation, 1, "PermissionNoLocationNavigation");
        register(R.string.PermissionNoContactsSharing, 1, "PermissionNoContactsSharing");
        register(R.string.PermissionNoContactsSaving, 1, "PermissionNoContactsSaving");
        register(R.string.PermissionNoStorageAvatar, 1, "PermissionNoStorageAvatar");
        register(R.string.PermissionNoAudioStorageStory, 1, "PermissionNoAudioStorageStory");
        register(R.string.PermissionDrawAboveOtherApps, 1, "PermissionDrawAboveOtherApps");
        register(R.string.PermissionDrawAboveOtherAppsGroupCall, 1, "PermissionDrawAboveOtherAppsGroupCall");
        register(R.string.PermissionXiaomiLockscreen, 1, "PermissionXiaomiLockscreen");
        register(R.string.PermissionFSILockscreen, 1, "PermissionFSILockscreen");
        register(R.string.PermissionBackgroundLocation, 1, "PermissionBackgroundLocation");
        register(R.string.VoipNeedMicPermissionWithHint, 1, "VoipNeedMicPermissionWithHint");
        register(R.string.VoipNeedMicCameraPermissionWithHint, 1, "VoipNeedMicCameraPermissionWithHint");
        register(R.string.VoipNeedCameraPermission, 1, "VoipNeedCameraPermission");
        register(R.string.AgeVerificationNeedCameraPermission, 1, "AgeVerificationNeedCameraPermission");
        register(R.string.BotLocationPermissionRequestDeniedApp, 1, "BotLocationPermissionRequestDeniedApp");
        register(R.string.ChangePasscodeInfo, 1, "ChangePasscodeInfo");
        register(R.string.ChangePasscodeInfoShort, 1, "ChangePasscodeInfoShort");
        register(R.string.CreatePasscodeInfoPIN, 1, "CreatePasscodeInfoPIN");
        register(R.string.CreatePasscodeInfoPassword, 1, "CreatePasscodeInfoPassword");
        register(R.string.EnterYourPasscodeInfo, 1, "EnterYourPasscodeInfo");
        register(R.string.EnterYourTelegramPasscode, 1, "EnterYourTelegramPasscode");
        register(R.string.WalletAuthorizeTransactionPasscode, 1, "WalletAuthorizeTransactionPasscode");
        register(R.string.StorageUsageTelegram, 1, "StorageUsageTelegram");
        register(R.string.StorageUsageTelegramLess, 1, "StorageUsageTelegramLess");
        register(R.string.SdCardAlert, 1, "SdCardAlert");
        register(R.string.SdCardErrorDescription, 1, "SdCardErrorDescription");
        register(R.string.LocalDatabaseInfo, 1, "LocalDatabaseInfo");
        register(R.string.MigrateOldFolderDescription, 1, "MigrateOldFolderDescription");
        register(R.string.LiveLocationPausedText, 1, "LiveLocationPausedText");
        register(R.string.ProfilePopupNotificationInfo, 1, "ProfilePopupNotificationInfo");
        register(R.string.ScreenCaptureAlert, 1, "ScreenCaptureAlert");
        register(R.string.IncomingCallsSystemSettingDescription, 1, "IncomingCallsSystemSettingDescription");
        register(R.string.UpdateContactsMessage, 1, "UpdateContactsMessage");
        register(R.string.UpdateAppAlert, 1, "UpdateAppAlert");
        register(R.string.UpdateTelegram, 1, "UpdateTelegram");
        register(R.string.AppUpdate, 1, "AppUpdate");
        register(R.string.AppUpdateBeta, 1, "AppUpdateBeta");
        register(R.string.UnsupportedMedia2, 1, "UnsupportedMedia2");
        register(R.string.StoryUnsupported, 1, "StoryUnsupported");
        register(R.string.UnsupportedBlockMessage, 1, "UnsupportedBlockMessage");
        register(R.string.UnsupportedMessageMessage, 1, "UnsupportedMessageMessage");
        register(R.string.Gift2ExportTONUpdateRequiredText, 1, "Gift2ExportTONUpdateRequiredText");
    }

    /**
     * Writes the same pattern under both the id and the name. Registering an id or name again
     * replaces its earlier pattern. The two maps are updated independently, so re-registering an
     * id under a new name leaves the old name mapped to the old pattern.
     */
    public static void register(int stringId, int pattern, String name) {
        typeByResId.put(stringId, pattern);
        typeByName.put(name, pattern);
    }
}
