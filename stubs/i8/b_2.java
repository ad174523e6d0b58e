/*
 * Stand-in for the maps library's UI-settings delegate proxy under its shrunk name (the served
 * maps artifact names it otherwise): calls go to the remote delegate through the binder proxy.
 */
package i8;

import android.os.IBinder;

public class b_2 extends a9.a_2 {
    public b_2(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
