package org.telegram.messenger;

/** Another name of NotificationCenter.NotificationCenterDelegate, an observer of posted events. */
public interface NotificationObserver extends NotificationCenter.NotificationCenterDelegate {
}
