package org.telegram.ui;

import org.telegram.messenger.MessageObject;

/**
 * The viewer of self-destructing media: one instance for the app. Short names: f getInstance,
 * g hasInstance, s isVisible, f0 the message shown, e closePhoto.
 */
public class SecretMediaViewer {
    private static volatile SecretMediaViewer instance;

    public boolean s;
    public MessageObject f0;

    public static SecretMediaViewer f() {
        SecretMediaViewer localInstance = instance;
        if (localInstance == null) {
            synchronized (SecretMediaViewer.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SecretMediaViewer();
                }
            }
        }
        return localInstance;
    }

    public static boolean g() {
        return instance != null;
    }

    /** Closes the viewer and forgets the message. */
    public void e(boolean animated, boolean byDelete) {
        s = false;
        f0 = null;
    }
}
