package androidx.mediarouter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.support.v4.media.session.z_2;

/**
 * A broadcast receiver whose mode picks its role. Mode 3: the Tasks screen's clock-change receiver;
 * owner is its holder, whose b is the refresh to run when the date, time or time zone changes.
 */
public final class g_2 extends BroadcastReceiver {
    public final Object owner;
    public final int mode;

    public g_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mode == 3) {
            ((Runnable) ((z_2) owner).b).run();
        }
    }
}
