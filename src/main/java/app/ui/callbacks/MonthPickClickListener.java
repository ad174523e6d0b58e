package app.ui.callbacks;

import android.view.View;

import java.time.YearMonth;

import app.tasks2.CalendarView;
import app.tasks2.DelegatingCallback;

import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.NumberPicker;

/**
 * The jump button of the Tasks calendar's month picker: the calendar shows the picked month (kept
 * in its bounds) and the sheet closes. fired makes it act once.
 */
public final class MonthPickClickListener implements View.OnClickListener {
    public final boolean[] fired;
    public final v2_2 dialog;
    public final DelegatingCallback callback;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;

    public MonthPickClickListener(boolean[] fired, v2_2 dialog, DelegatingCallback callback, NumberPicker yearPicker, NumberPicker monthPicker) {
        this.fired = fired;
        this.dialog = dialog;
        this.callback = callback;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }

    @Override
    public void onClick(View view) {
        if (fired[0]) {
            return;
        }
        fired[0] = true;
        callback.item.month = CalendarView.clampMonth(YearMonth.of(yearPicker.getValue(), monthPicker.getValue()));
        callback.owner.refreshUi();
        dialog.dismiss();
    }
}
