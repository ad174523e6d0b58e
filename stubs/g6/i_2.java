/*
 * STAND-IN for a Play services service proxy under the app's shrunk name (play-services is not
 * served on Maven Central): calls go to the remote binder under its descriptor.
 */
package g6;

import android.os.IBinder;

public class i_2 extends a9.a_2 {
    public i_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
