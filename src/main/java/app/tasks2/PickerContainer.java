/*
 * Provides a vertical LinearLayout that resizes picker wheels at the start of each measure pass
 * and then measures normally. The kind selects the target: 0 is a SchedulePickerDialog with three
 * wheels, 1 a y3, 2 a c4_2, and any other kind a single qa0 whose height is set to
 * AndroidUtilities.L(42) times 8. Kinds 0 to 2 show 3 rows when AndroidUtilities.q has x greater
 * than y and 5 rows otherwise. The measuring flag is true only around these resizes, so
 * requestLayout drops the requests they raise.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.c4_2;
import org.telegram.ui.Components.qa0;
import org.telegram.ui.Components.y3;

public final class PickerContainer extends LinearLayout {
    public final int kind;
    /**
     * True only while onMeasure is changing its targets' row counts and heights. It is read by
     * requestLayout.
     */
    public boolean measuring;
    /**
     * Typed as KeyEvent.Callback so that both picker views and the dialog fit. Each kind casts the
     * value back to its own type.
     */
    public final KeyEvent.Callback target;

    /**
     * For kinds 1 and 2, onMeasure casts the picker to y3 or c4_2, so the object passed must also
     * be of that class.
     */
    public PickerContainer(Context context, qa0 picker, int kind) {
        super(context);
        this.kind = kind;
        this.target = picker;
        this.measuring = false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                this.measuring = true;
                Point point = AndroidUtilities.q;
                // Example: with q at 1080 by 2340, x is not greater than y, so 5 rows are shown
                // and each wheel's height becomes AndroidUtilities.L(42) times 5.
                int itemCount = point.x > point.y ? 3 : 5;
                SchedulePickerDialog schedulePickerDialog = (SchedulePickerDialog) target;
                for (qa0 picker : new qa0[]{schedulePickerDialog.dayPicker, schedulePickerDialog.hourPicker, schedulePickerDialog.minutePicker}) {
                    // Null wheels are skipped. The dialog creates this container before it assigns
                    // its wheels.
                    if (picker != null) {
                        picker.setItemCount(itemCount);
                        picker.getLayoutParams().height = AndroidUtilities.L(42.0f) * itemCount;
                    }
                }
                this.measuring = false;
                // The parent measure runs after the heights change, so the children are measured
                // at their new sizes.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            case 1: {
                y3 picker = (y3) target;
                this.measuring = true;
                Point point = AndroidUtilities.q;
                int itemCount = point.x > point.y ? 3 : 5;
                picker.setItemCount(itemCount);
                picker.getLayoutParams().height = AndroidUtilities.L(42.0f) * itemCount;
                this.measuring = false;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            case 2: {
                c4_2 picker = (c4_2) target;
                this.measuring = true;
                Point point = AndroidUtilities.q;
                int itemCount = point.x > point.y ? 3 : 5;
                picker.setItemCount(itemCount);
                picker.getLayoutParams().height = AndroidUtilities.L(42.0f) * itemCount;
                this.measuring = false;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            default:
                this.measuring = true;
                ((qa0) target).getLayoutParams().height = AndroidUtilities.L(42.0f) * 8;
                this.measuring = false;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
    }

    // Layout requests caused by resizing the pickers inside onMeasure are ignored.
    @Override
    public final void requestLayout() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                if (!this.measuring) {
                    super.requestLayout();
                    return;
                }
                return;
            case 1:
                if (!this.measuring) {
                    super.requestLayout();
                    return;
                }
                return;
            case 2:
                if (!this.measuring) {
                    super.requestLayout();
                    return;
                }
                return;
            default:
                if (!this.measuring) {
                    super.requestLayout();
                    return;
                }
                return;
        }
    }

    /**
     * Builds the form used by the dialog: the kind is always 0 and the dialog is the target.
     */
    public PickerContainer(SchedulePickerDialog schedulePickerDialog, Context context) {
        super(context);
        this.kind = 0;
        this.target = schedulePickerDialog;
        this.measuring = false;
    }
}
