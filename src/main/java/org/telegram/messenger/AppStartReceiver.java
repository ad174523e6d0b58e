package org.telegram.messenger;

/** Short-named receiver class of the app start; BackgroundTask 19 reads a, nothing else of it is called. */
public class AppStartReceiver {
    public static volatile int a;
}
