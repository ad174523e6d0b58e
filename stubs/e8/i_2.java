/*
 * Stand-in for the wallet's remote service (IOwService) under its shrunk name (Google Pay is a
 * payment service, not rebuilt): a is the binder its calls go to.
 */
package e8;

import android.os.IBinder;

public class i_2 {
    public final IBinder a;

    public i_2(IBinder binder) {
        this.a = binder;
    }
}
