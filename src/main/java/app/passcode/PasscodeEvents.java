package app.passcode;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that follow the app's lock state (PasscodeStateListener), each registered once. */
public final class PasscodeEvents {
    public static final CopyOnWriteArrayList<PasscodeStateListener> listeners = new CopyOnWriteArrayList<>();

    private PasscodeEvents() {
    }

    public static void addListener(PasscodeStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** The locks were dropped: every listener forgets what was unlocked. */
    public static void notifyReset() {
        for (PasscodeStateListener listener : listeners) {
            listener.reset();
        }
    }

    /** The app came back from the background: listeners check what must be locked again. */
    public static void notifyBackgroundCheck() {
        for (PasscodeStateListener listener : listeners) {
            listener.onBackgroundCheck();
        }
    }
}
