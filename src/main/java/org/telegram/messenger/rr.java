package org.telegram.messenger;

/** Another name of NotificationCenter.NotificationCenterDelegate, an observer of posted events. */
public interface rr extends NotificationCenter.NotificationCenterDelegate {
}
