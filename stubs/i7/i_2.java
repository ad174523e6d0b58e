/*
 * Stand-in for a Play services service proxy under the name this code uses.
 */
package i7;

import android.os.IBinder;

public class i_2 extends a9.a_2 {
    public i_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
