package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/** A menu row with a check mark that shows its state; the row stays open when its state flips. */
public class CheckItem extends LinearLayout {
    public final CheckBox checkBox;

    public CheckItem(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
