/*
 * STAND-IN for a Play services service proxy under the app's shrunk name (play-services is not
 * served on Maven Central): a the remote binder, b its interface descriptor.
 */
package n7;

import android.os.IBinder;

public class m1_2 {
    public final IBinder a;
    public final String b;

    public m1_2(IBinder a, String b) {
        this.a = a;
        this.b = b;
    }
}
