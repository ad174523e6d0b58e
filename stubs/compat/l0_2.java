package compat;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for the support library's notification manager wrapper: the system manager in b. */
public final class l0_2 {
    public final NotificationManager b;

    public l0_2(Context context) {
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
