/*
 * Lists 21 features, each with a fixed string key. In every constant the key is the constant's
 * name in lower case.
 */
package app.consent;

public enum Feature {
    TASKS("tasks"),
    TASKS_CLOUD("tasks_cloud"),
    TASKS_CALENDAR("tasks_calendar"),
    VAULT("vault"),
    CHAT_LOCK("chat_lock"),
    EDIT_HISTORY("edit_history"),
    DELETED_MESSAGES("deleted_messages"),
    CALL_RECORDING("call_recording"),
    TRANSLATION("translation"),
    UNREAD_REMINDER("unread_reminder"),
    STRANGER_INBOX("stranger_inbox"),
    FOREIGN_USER_BLOCK("foreign_user_block"),
    OCR("ocr"),
    DICTATION("dictation"),
    APK_PROTECTION("apk_protection"),
    CHAT_TOOLS("chat_tools"),
    FOLDERS("folders"),
    ROUND_VIDEO_FROM_GALLERY("round_video_from_gallery"),
    STORY_CONFIRMATION("story_confirmation"),
    SEND_CONFIRMATION("send_confirmation"),
    APP_ICON("app_icon");

    /**
     * A separate stored string, so renaming a constant does not change its key, for example
     * ROUND_VIDEO_FROM_GALLERY keeps "round_video_from_gallery".
     */
    public final String key;

    Feature(String key) {
        this.key = key;
    }
}
