/*
 * Stand-in for Play services' remote call (play-services-base is not served on Maven Central):
 * a call run against a connected client, completing the given TaskCompletionSource.
 */
package com.google.android.gms.common.api.internal;

public interface p_2 {
    void accept(Object client, Object completionSource) throws android.os.RemoteException;
}
