/*
 * Stand-in for Play services' listener key (play-services-base is not served on Maven Central):
 * a listener (a) and its type name (b) identify one registration.
 */
package com.google.android.gms.common.api.internal;

public final class m_2 {
    public final Object a;
    public final String b;

    public m_2(Object listener, String listenerType) {
        this.a = listener;
        this.b = listenerType;
    }
}
