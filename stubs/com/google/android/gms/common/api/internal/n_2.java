/*
 * Stand-in for Play services' listener notifier (play-services-base is not served on Maven
 * Central): o is given the listener to tell.
 */
package com.google.android.gms.common.api.internal;

public interface n_2 {
    void o(Object listener);
}
