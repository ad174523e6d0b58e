/*
 * Builds a dialog for choosing a date and time. It holds three shortcut day buttons, day, hour and
 * minute wheels, a hint, a done button and, when a time was passed in, a cancel button.
 * selectedTime, in epoch seconds, is the shared state: the wheels write it through
 * DatePickerHelper, applyTime pushes a time back into the wheels, and refreshState reflects it in
 * the buttons and hint. Every view must exist before the constructor's final applyTime and
 * refreshState calls, because both read them.
 */
package app.tasks2;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch3.AudioBuffer;
import app.dispatch3.ValueUtils;
import app.drawing.ClickPosition;
import app.folders.FolderUtils;
import app.layout.LayoutParamsFactory;
import app.tasks3.ActionButton;
import app.tasks4.ProtocolStrings;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.qa0;

public final class SchedulePickerDialog extends v2_2 {
    /**
     * Filled in the same order as the shortcut codes from AccountStatusMapper.values(3).
     * refreshState indexes both in step.
     */
    public final TextView[] dayButtons = new TextView[3];
    /**
     * Shared with DialogButtonListener. Whichever button acts first sets this flag, so later taps
     * on either button report nothing.
     */
    public boolean dismissing;
    public final qa0 dayPicker;
    /**
     * The local date of epoch second 0 in the dialog's zone. Day wheel value 0 maps to this date.
     */
    public final LocalDate epochDate;
    public final ActionButton doneButton;
    public final qa0 hourPicker;
    public final TextView hintView;
    /**
     * The current choice. It may fail FolderUtils.isValidTimestamp, in which case refreshState
     * disables done and shows the hint.
     */
    public long selectedTime;
    public final qa0 minutePicker;
    /**
     * Captured once. today and the shortcut checks use this instant rather than the clock at the
     * time of each refresh.
     */
    public final long nowSeconds;
    public final LocalDate today;
    public final ThemeResourceProvider theme;
    public final ZoneId zone;

    public SchedulePickerDialog(Activity activity, ThemeResourceProvider theme, Long scheduledTime, ScheduleCallbacks scheduleCallbacks) {
        super(1, activity, theme, false);
        this.theme = theme;
        this.zone = TaskDateUtils.getSystemZone();
        this.nowSeconds = System.currentTimeMillis() / 1000;
        this.today = Instant.ofEpochSecond(this.nowSeconds).atZone(this.zone).toLocalDate();
        this.epochDate = Instant.ofEpochSecond(0).atZone(this.zone).toLocalDate();
        // The upper bound is the local date of epoch second 2147483647, the largest signed 32-bit
        // value.
        LocalDate maxDate = Instant.ofEpochSecond(2147483647L).atZone(this.zone).toLocalDate();
        // The passed time may be null. It also decides whether a cancel button is added and how
        // wide the done button's bottom margin is.
        this.selectedTime = FolderUtils.nextHourBoundary(scheduledTime, this.nowSeconds, this.zone);
        N();
        int textColor = Theme.w0(Theme.j5, theme);
        // Created before the wheels exist. Its onMeasure skips wheels that are still null.
        PickerContainer container = new PickerContainer(this, activity);
        container.setOrientation(1);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        TextView textView = new TextView(activity);
        textView.setText(LocaleController.N0(2131741485, null));
        textView.setTextColor(textColor);
        ProtocolStrings.applyTextSize(textView, 1, 20.0f);
        // Gravity 5 is right and 3 is left, chosen by LocaleController.a0_3.
        textView.setGravity(LocaleController.a0_3 ? 5 : 3);
        container.addView(textView, LayoutParamsFactory.linearWithMargins(22.0f, 16.0f, 22.0f, 10.0f, -1, -2));
        LinearLayout buttonsRow = new LinearLayout(activity);
        buttonsRow.setOrientation(0);
        int[] shortcuts = app.status.AccountStatusMapper.values(3);
        int[] titleIds = new int[]{2131741433, 2131741432, 2131741488};
        // shortcuts, titleIds and dayButtons are paired by index. titleIds and dayButtons hold
        // three entries, so values(3) must yield at most three codes.
        for (int i = 0; i < shortcuts.length; i++) {
            int shortcut = shortcuts[i];
            TextView dayButton = new TextView(activity);
            dayButton.setText(LocaleController.N0(titleIds[i], null));
            dayButton.setTextSize(1, 14.0f);
            dayButton.setTypeface(AndroidUtilities.o());
            dayButton.setGravity(17);
            dayButton.setSingleLine(true);
            dayButton.setEllipsize(TextUtils.TruncateAt.END);
            dayButton.setPadding(AndroidUtilities.L(6.0f), 0, AndroidUtilities.L(6.0f), 0);
            StringBuilder stringBuilder = new StringBuilder();
            org.telegram.ui.ActionBar.c_2.p(null, titleIds[i], stringBuilder, ". ");
            stringBuilder.append(LocaleController.N0(2131741636, null));
            dayButton.setContentDescription(stringBuilder.toString());
            dayButton.setOnClickListener(new ClickPosition(this, shortcut, 3));
            dayButtons[i] = dayButton;
            // The fourth argument is 0 for the first button and the fifth is 0 for the last, with
            // 4 otherwise, so only the gaps between buttons get spacing.
            buttonsRow.addView(dayButton, LayoutParamsFactory.weightedLinearWithMargins(1.0f, 0, 38, i == 0 ? 0 : 4, i == shortcuts.length - 1 ? 0 : 4, 0));
        }
        container.addView(buttonsRow, LayoutParamsFactory.linearWithMargins(18.0f, 0.0f, 18.0f, 6.0f, -1, -2));
        LinearLayout pickersRow = new LinearLayout(activity);
        pickersRow.setOrientation(0);
        pickersRow.setWeightSum(1.0f);
        this.dayPicker = new qa0(activity, theme);
        this.dayPicker.setTextColor(textColor);
        this.dayPicker.setTextOffset(AndroidUtilities.L(10.0f));
        this.dayPicker.setItemCount(5);
        this.dayPicker.setMinValue(0);
        // Zero is the lower limit for the bound. The span from 1970 to 2038 is about 24855 days,
        // well within the int range.
        this.dayPicker.setMaxValue((int) Math.max(0, ChronoUnit.DAYS.between(this.epochDate, maxDate)));
        // Days do not wrap, while hours and minutes cycle.
        this.dayPicker.setWrapSelectorWheel(false);
        this.dayPicker.setFormatter(new DatePickerHelper(this));
        this.hourPicker = new qa0(activity, theme);
        this.hourPicker.setWrapSelectorWheel(true);
        this.hourPicker.setAllItemsCount(24);
        this.hourPicker.setItemCount(5);
        this.hourPicker.setTextColor(textColor);
        this.hourPicker.setTextOffset(-AndroidUtilities.L(10.0f));
        this.hourPicker.setMinValue(0);
        this.hourPicker.setMaxValue(23);
        this.hourPicker.setFormatter(new AudioBuffer(19));
        this.minutePicker = new qa0(activity, theme);
        this.minutePicker.setWrapSelectorWheel(true);
        this.minutePicker.setAllItemsCount(60);
        this.minutePicker.setItemCount(5);
        this.minutePicker.setTextColor(textColor);
        this.minutePicker.setTextOffset(-AndroidUtilities.L(34.0f));
        this.minutePicker.setMinValue(0);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setFormatter(new AudioBuffer(20));
        // The weights 0.5, 0.2 and 0.3 add up to the row's weightSum of 1.0.
        pickersRow.addView(this.dayPicker, LayoutParamsFactory.weightedLinear(0.5f, 0, 270));
        pickersRow.addView(this.hourPicker, LayoutParamsFactory.weightedLinear(0.2f, 0, 270));
        pickersRow.addView(this.minutePicker, LayoutParamsFactory.weightedLinear(0.3f, 0, 270));
        // A single listener serves all three wheels, because it rebuilds selectedTime from every
        // wheel no matter which one changed.
        DatePickerHelper valueListener = new DatePickerHelper(this);
        this.dayPicker.setOnValueChangedListener(valueListener);
        this.hourPicker.setOnValueChangedListener(valueListener);
        this.minutePicker.setOnValueChangedListener(valueListener);
        container.addView(pickersRow, LayoutParamsFactory.linearWithMargins(0.0f, 4.0f, 0.0f, 4.0f, -1, -2));
        this.hintView = new TextView(activity);
        this.hintView.setText(LocaleController.N0(2131741487, null));
        int hintColorKey = Theme.p7;
        this.hintView.setTextColor(Theme.w0(hintColorKey, theme));
        this.hintView.setTextSize(1, 13.0f);
        this.hintView.setGravity(17);
        // Starts gone (8). refreshState makes it visible (0) whenever the time is invalid.
        this.hintView.setVisibility(8);
        container.addView(this.hintView, LayoutParamsFactory.linearWithMargins(22.0f, 0.0f, 22.0f, 6.0f, -1, -2));
        this.doneButton = new ActionButton(activity, theme, true);
        this.doneButton.setText(LocaleController.N0(2131745947, null), false, true);
        this.doneButton.setOnClickListener(new DialogButtonListener(this, scheduleCallbacks, 0));
        // The bottom margin is 4 when a cancel button follows and 12 when the done button is last.
        container.addView(this.doneButton, LayoutParamsFactory.linearWithMargins(16.0f, 6.0f, 16.0f, scheduledTime != null ? 4.0f : 12.0f, -1, 48));
        if (scheduledTime != null) {
            TextView cancelView = new TextView(activity);
            cancelView.setText(LocaleController.N0(2131741486, null));
            cancelView.setTextColor(Theme.w0(hintColorKey, theme));
            cancelView.setTextSize(1, 15.0f);
            cancelView.setTypeface(AndroidUtilities.o());
            cancelView.setGravity(17);
            cancelView.setBackground(Theme.h0(Theme.r1(0.08f, textColor), 7, -1));
            cancelView.setOnClickListener(new DialogButtonListener(this, scheduleCallbacks, 1));
            container.addView(cancelView, LayoutParamsFactory.linearWithMargins(16.0f, 0.0f, 16.0f, 10.0f, -1, 44));
        }
        N = container;
        // Runs only after every view exists: applyTime sets the wheels, and refreshState updates
        // the done button, hint and day buttons.
        applyTime(this.selectedTime);
        refreshState();
    }

    /**
     * Clamps the day offset to the wheel's range, so a time before epochDate lands on day 0 and
     * one past the upper bound lands on the last day. selectedTime is not changed here. Example: a
     * time whose local date is 19000 days after epochDate, at 14:05, sets the wheels to 19000, 14
     * and 5.
     */
    public final void applyTime(long time) {
        ZonedDateTime atZone = Instant.ofEpochSecond(time).atZone(this.zone);
        this.dayPicker.setValue((int) Math.max((long) this.dayPicker.getMinValue(), Math.min((long) this.dayPicker.getMaxValue(), ChronoUnit.DAYS.between(this.epochDate, atZone.toLocalDate()))));
        this.hourPicker.setValue(atZone.getHour());
        this.minutePicker.setValue(atZone.getMinute());
    }

    /**
     * Reads selectedTime and nowSeconds only, so callers store a new selectedTime before calling
     * this.
     */
    public final void refreshState() {
        boolean enabled;
        boolean isValidTimestamp = FolderUtils.isValidTimestamp(this.selectedTime);
        this.doneButton.setEnabled(isValidTimestamp);
        this.doneButton.setAlpha(isValidTimestamp ? 1.0f : 0.5f);
        this.hintView.setVisibility(isValidTimestamp ? 8 : 0);
        // Null when the time is invalid, so no shortcut can be marked selected.
        LocalDate selectedDate = isValidTimestamp ? Instant.ofEpochSecond(this.selectedTime).atZone(this.zone).toLocalDate() : null;
        int[] shortcuts = app.status.AccountStatusMapper.values(3);
        int textColor = Theme.w0(Theme.j5, this.theme);
        int accentColor = Theme.w0(Theme.Ci, this.theme);
        for (int i = 0; i < shortcuts.length; i++) {
            // A shortcut is enabled when FolderUtils.shiftDate returns a value for it. With an
            // invalid selection, the base time becomes the next hour boundary after nowSeconds.
            Long shiftDate = FolderUtils.shiftDate(shortcuts[i], isValidTimestamp ? this.selectedTime : FolderUtils.nextHourBoundary(null, this.nowSeconds, this.zone), this.nowSeconds, this.zone);
            if (shiftDate != null) {
                enabled = true;
            } else {
                enabled = false;
            }
            // Compares dates only, so any time of day on the matching date marks the button.
            boolean selected = selectedDate != null && selectedDate.equals(this.today.plusDays((long) ValueUtils.codeToIndex(shortcuts[i])));
            TextView textView = this.dayButtons[i];
            textView.setEnabled(enabled);
            textView.setAlpha(enabled ? 1.0f : 0.4f);
            textView.setSelected(selected);
            textView.setTextColor(selected ? accentColor : textColor);
            // Only the selected button gets an outlined drawable, and a new one is made on every
            // refresh.
            if (selected) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((float) AndroidUtilities.L(19.0f));
                gradientDrawable.setStroke(AndroidUtilities.L(2.0f), accentColor);
                gradientDrawable.setColor(Theme.r1(0.12f, accentColor));
                textView.setBackground(gradientDrawable);
            } else {
                textView.setBackground(Theme.d0(AndroidUtilities.L(19.0f), Theme.r1(0.06f, textColor)));
            }
        }
    }
}
