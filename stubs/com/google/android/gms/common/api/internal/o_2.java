/*
 * Stand-in for Play services' listener holder (play-services-base is not served on Maven
 * Central): keeps the key (b) of the listener it delivers to; a cleared holder has none.
 */
package com.google.android.gms.common.api.internal;

public final class o_2 {
    public volatile m_2 b;

    public o_2(Object listener, String listenerType) {
        this.b = new m_2(listener, listenerType);
    }
}
