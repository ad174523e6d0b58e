package org.telegram.messenger;

/**
 * Push registration. Firebase messaging is not served, so no token reaches a push server here:
 * the last registered token type and value are kept (stand-in).
 */
public final class PushListenerController {
    public static volatile int registeredType;
    public static volatile String registeredToken;

    private PushListenerController() {
    }

    public static void sendRegistrationToServer(int pushType, String token) {
        registeredType = pushType;
        registeredToken = token;
        FileLog.d("push token registered, type " + pushType);
    }
}
