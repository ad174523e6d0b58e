package org.telegram.messenger;

/** Chat list switches kept in the global main settings. */
public final class MessengerPrefs {
    /** Message previews in the chat list are switched off. */
    public static boolean disabled = MessagesController.getGlobalMainSettings().getBoolean("messagePreviewDisabled", false);

    private MessengerPrefs() {
    }

    public static void setDisabled(boolean value) {
        disabled = value;
        MessagesController.getGlobalMainSettings().edit().putBoolean("messagePreviewDisabled", value).apply();
    }

    /** The chat list's swipe action: 0 pin, 1 read, 2 archive (the default), 3 mute, 4 delete. */
    public static int getMode(int account) {
        return MessagesController.getGlobalMainSettings().getInt("ChatSwipeAction", 2);
    }
}
