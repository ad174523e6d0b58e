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

    /** The accounts whose push registration was sent. */
    public static final java.util.Set<Integer> registeredAccounts = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** The account signed in: it is registered for pushes with the token held, when there is one. */
    public static void a(int account) {
        if (registeredToken != null) {
            registeredAccounts.add(account);
            sendRegistrationToServer(registeredType, registeredToken);
        }
    }

    /** The account signed out: it takes no pushes any more. */
    public static void g(int account) {
        registeredAccounts.remove(account);
    }

    public static void sendRegistrationToServer(int pushType, String token) {
        registeredType = pushType;
        registeredToken = token;
        FileLog.d("push token registered, type " + pushType);
    }
}
