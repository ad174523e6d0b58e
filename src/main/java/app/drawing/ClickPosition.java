package app.drawing;

import android.view.View;

import app.tasks2.DayTabsView;

/** A tap on the item at position of a row of items; kind names the row. Kind 3: a day shortcut of the due-time picker; kind 4: a DayTabsView tab; kind 5: an item of a message's options menu. */
public final class ClickPosition implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public ClickPosition(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    /** An owner that takes the taps on its parts by their position. */
    public interface PositionTarget {
        void onPositionClick(int position);
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            ((org.telegram.ui.se_2) owner).a(position);
        } else if (owner instanceof PositionTarget) {
            // Kinds 0 (a section tab of the share panel) and 9 (a button of the attach menu's
            // column): the owner takes the tap itself.
            ((PositionTarget) owner).onPositionClick(position);
        } else if (kind == 3) {
            // Kind 3: a day shortcut of the due-time picker (position its code, e.g. tomorrow):
            // the chosen time moves to that day at the same time of day (the next full hour while
            // none is chosen), as refreshState checks the shortcut.
            app.tasks2.SchedulePickerDialog picker = (app.tasks2.SchedulePickerDialog) owner;
            long base = app.folders.FolderUtils.isValidTimestamp(picker.selectedTime) ? picker.selectedTime
                    : app.folders.FolderUtils.nextHourBoundary(null, picker.nowSeconds, picker.zone);
            Long time = app.folders.FolderUtils.shiftDate(position, base, picker.nowSeconds, picker.zone);
            if (time != null) {
                picker.selectedTime = time;
                picker.applyTime(time);
                picker.refreshState();
            }
        } else if (kind == 4) {
            DayTabsView tabs = (DayTabsView) owner;
            if (tabs.delegate != null) {
                tabs.delegate.onTabSelected(position);
            }
        }
    }
}
