package org.telegram.ui;

/**
 * A full-screen viewer over the chat screens: one instance for the app. Short names: x
 * getInstance, I hasInstance, V isVisible, o close.
 */
public class j4_2 {
    private static volatile j4_2 instance;

    public boolean V;

    public static j4_2 x() {
        j4_2 localInstance = instance;
        if (localInstance == null) {
            synchronized (j4_2.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new j4_2();
                }
            }
        }
        return localInstance;
    }

    public static boolean I() {
        return instance != null;
    }

    public void o(boolean animated, boolean byBackPress) {
        V = false;
    }
}
