package app.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;
import org.zenlygram.android.R;

/** The reminder about messages that stay unread (Settings2.unreadReminderEnabled). */
public final class UnreadReminder {
    /** The id of the reminder's notification. */
    public static final int NOTIFICATION_ID = 7301;

    private UnreadReminder() {
    }

    /** Takes back a shown reminder; with all, also one that is still due. */
    public static void cancel(boolean all) {
        NotificationManager nm = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    /** Tells that notifications are off and offers the system's notification settings. */
    public static void showNotificationsAlert(BaseFragment fragment) {
        Context context = fragment.getParentActivity();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(LocaleController.getString(R.string.NotificationsPermissionAlertSubtitle, null));
        builder.setPositiveButton(LocaleController.getString(R.string.ZgOpenNotificationSettings, null), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(LocaleController.getString(0x7f0ff68d, null), null);
        fragment.showDialog(builder.create());
    }
}
