package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

/** A row of choices; selected is the index of the picked one (-1 for none). */
public class OptionsView extends LinearLayout {
    public int selected = -1;

    public OptionsView(Context context) {
        super(context);
    }
}
