/*
 * Lists the settings pages, each with a string key and an enabled flag; the first three constants
 * are disabled and the other nine enabled. Declaration order sets each ordinal.
 */
package app.settings2;

public enum SettingsPage {
    SECRET_VAULT("secretVault", false),
    HISTORY("history", false),
    CALL_RECORDING("callRecording", false),
    CHATS("chats", true),
    MESSAGES("messages", true),
    MESSAGE_MENU("messageMenu", true),
    TAB_BAR("tabBar", true),
    PRIVACY("privacy", true),
    TRANSLATION("translation", true),
    MEDIA("media", true),
    COLORS("colors", true),
    CALLS_ADVANCED("callsAdvanced", true);

    public final String key;
    public final boolean enabled;

    SettingsPage(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
