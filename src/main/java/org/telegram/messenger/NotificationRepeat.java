package org.telegram.messenger;

/** How often unread messages are notified again, in minutes (a); 0 turns the repeat off. */
public final class NotificationRepeat {
    public static volatile int a = 60;

    private NotificationRepeat() {
    }
}
