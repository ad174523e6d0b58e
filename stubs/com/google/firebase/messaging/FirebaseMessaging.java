/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is not served on Maven Central): no
 * push server is reached. The registration token is made on this device, once, as a random id.
 */
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    private String token;

    /** The registration token, made on the first call. */
    public synchronized String a() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
