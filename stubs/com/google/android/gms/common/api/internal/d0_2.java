/*
 * STAND-IN for Play services' API client (play-services-base is not served on Maven Central):
 * d_2 its connection, null until one is made.
 */
package com.google.android.gms.common.api.internal;

public class d0_2 {
    public q0_2 d_2;
}
