/*
 * Stand-in for androidx's ContextCompat under the app's shrunk name: hands on to the served
 * androidx.core.content.ContextCompat.
 */
package d0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class c_2 {
    private c_2() {
    }

    /** Registers a receiver; flags 2 exports it, 4 keeps it to this app. */
    public static Intent f(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }
}
