/*
 * STAND-IN for Play services' client connection (play-services-base is not served on Maven
 * Central): g tells whether it is connected.
 */
package com.google.android.gms.common.api.internal;

public class q0_2 {
    public boolean connected;

    public boolean g() {
        return connected;
    }
}
