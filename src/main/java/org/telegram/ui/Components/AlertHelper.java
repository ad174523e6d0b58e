package org.telegram.ui.Components;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

import java.util.Calendar;

/** Small alerts of the chat and browser screens. */
public final class AlertHelper {
    private AlertHelper() {
    }

    /** Told the date picked to send at (unix seconds); notify false sends silently. */
    public interface ScheduleDelegate {
        void onSchedule(boolean notify, int scheduleDate);
    }

    /**
     * Asks before a link is shared: callback hears TRUE to go on with the share, FALSE to copy
     * the link instead; cancelling tells it nothing.
     */
    public static void showOpenLinkAlert(Activity activity, Object fragment, String url, boolean ask, SendCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(activity, 0);
        dialog.setTitle(LocaleController.getString(R.string.WebShareLinkTitle));
        dialog.setMessage(url);
        dialog.setPositiveButton(LocaleController.getString(R.string.ShareLinkButton), new q1_2() {
            @Override
            public void i(AlertDialog d, int which) {
                callback.onResult(Boolean.TRUE, null);
            }
        });
        dialog.setNeutralButton(LocaleController.getString(R.string.CopyLinkButton), new q1_2() {
            @Override
            public void i(AlertDialog d, int which) {
                callback.onResult(Boolean.FALSE, null);
            }
        });
        dialog.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        dialog.show();
    }

    /** Picks a date and a time in the future, then hands it to delegate (with notification). */
    public static void showScheduleDialog(Activity activity, long dialogId, ScheduleDelegate delegate, ThemeResourceProvider resourcesProvider) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, 10);
        new DatePickerDialog(activity, (datePicker, year, month, day) -> {
            when.set(year, month, day);
            new TimePickerDialog(activity, (timePicker, hour, minute) -> {
                when.set(Calendar.HOUR_OF_DAY, hour);
                when.set(Calendar.MINUTE, minute);
                when.set(Calendar.SECOND, 0);
                long seconds = when.getTimeInMillis() / 1000L;
                if (seconds > System.currentTimeMillis() / 1000L) {
                    delegate.onSchedule(true, (int) seconds);
                }
            }, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), true).show();
        }, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)).show();
    }
}
