package app.menu;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.d0_2;

/**
 * An action of a send box's menu that asks for more first; kind picks it. Kind 14: schedule the
 * message: a day and a time are picked, and the text is sent for then (a time already past sends
 * it now).
 */
public final class MenuAction implements Runnable {
    public final d0_2 view;
    public final Context context;
    public final ThemeResourceProvider resourcesProvider;
    public final int kind;

    public MenuAction(d0_2 view, Context context, ThemeResourceProvider resourcesProvider, int kind) {
        this.view = view;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 14) {
            return;
        }
        Calendar when = Calendar.getInstance();
        new DatePickerDialog(context, (picker, year, month, day) -> {
            when.set(year, month, day);
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                when.set(Calendar.HOUR_OF_DAY, hour);
                when.set(Calendar.MINUTE, minute);
                when.set(Calendar.SECOND, 0);
                int date = (int) (when.getTimeInMillis() / 1000L);
                view.send(true, date > System.currentTimeMillis() / 1000L ? date : 0);
            }, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), true).show();
        }, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)).show();
    }
}
