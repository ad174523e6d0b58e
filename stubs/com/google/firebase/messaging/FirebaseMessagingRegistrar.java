/*
 * Stand-in for Firebase Cloud Messaging's component registrar (firebase-messaging is not served
 * on Maven Central): makes the messaging component.
 */
package com.google.firebase.messaging;

import app.components.MessageRecord;
import com.google.android.gms.internal.cast.w5_2;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static FirebaseMessaging a(MessageRecord qualifier, w5_2 container) {
        return new FirebaseMessaging();
    }
}
