/*
 * Stand-in for Play services' RemoteCall (play-services-base is not served on Maven Central): a
 * call run against a connected client, completing the given TaskCompletionSource.
 */
package com.google.android.gms.common.api.internal;

public interface RemoteCall {
    void accept(Object client, Object completionSource) throws android.os.RemoteException;
}
