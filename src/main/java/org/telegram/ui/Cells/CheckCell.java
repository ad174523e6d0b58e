/*
 * Holds a CheckBoxView built with 22 in a 24 by 24 slot at the end, centred vertically with a 21
 * end margin. Reads and writes of the checked state go straight to the box.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.CheckBoxView;
import org.telegram.ui.Components.LayoutHelper;

/** A row with a check box at its end. */
public class CheckCell extends FrameLayout {
    public final CheckBoxView checkBox;

    public CheckCell(Context context) {
        super(context);
        checkBox = new CheckBoxView(22, context, null);
        // The box is drawn even while unchecked.
        checkBox.setDrawUnchecked(true);
        addView(checkBox, LayoutHelper.createFrame(24, 24, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked, animated);
    }

    public void setChecked(boolean checked) {
        // The one-argument form always animates.
        setChecked(checked, true);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
