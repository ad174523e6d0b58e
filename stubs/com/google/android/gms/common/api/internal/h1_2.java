/*
 * STAND-IN for Play services' two-part client connection (play-services-base is not served on
 * Maven Central). Under lock o: l the result of this part, m that of the other part, k the merged
 * connection hint, n whether a suspension is being resolved; b hears the outcome, e the suspension.
 * j reports once both parts have a result: success only when both succeeded.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class h1_2 {
    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);
    }

    public final Lock o = new ReentrantLock();
    public boolean n;
    public k6.a_2 m;
    public k6.a_2 l;
    public Bundle k;
    public ConnectionCallbacks e;
    public p0_2 b;

    public void j() {
        if (l == null || m == null) {
            return;
        }
        if (l.a == 0 && m.a == 0) {
            b.h(k);
        } else {
            b.b(l.a != 0 ? l : m);
        }
    }
}
