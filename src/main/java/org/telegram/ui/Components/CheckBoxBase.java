package org.telegram.ui.Components;

import android.content.Context;
import android.widget.CheckBox;

/** A check box that can be set with its number in a selection (-1 for none) and with or without animation. */
public class CheckBoxBase extends CheckBox {
    public int number = -1;

    public CheckBoxBase(Context context) {
        super(context);
    }

    public void setChecked(int number, boolean checked, boolean animated) {
        this.number = number;
        setChecked(checked);
        if (!animated) {
            jumpDrawablesToCurrentState();
        }
    }
}
