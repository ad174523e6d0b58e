package org.telegram.messenger;

import java.util.concurrent.CopyOnWriteArrayList;

/** Who hears when the passcode setting is turned on or off (SettingsUpdateTask kind 3 tells them). */
public final class CallbackRegistry {
    public static final CopyOnWriteArrayList<BooleanCallback> listeners = new CopyOnWriteArrayList<>();

    private CallbackRegistry() {
    }
}
