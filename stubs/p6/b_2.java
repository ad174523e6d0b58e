/*
 * Stand-in for a Play services internal service proxy under its shrunk name (not served): calls
 * to the remote service through the binder proxy.
 */
package p6;

import android.os.IBinder;

public class b_2 extends a9.a_2 {
    public b_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
