package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A row of a choice list: a radio button beside its label. */
public class OptionRow extends FrameLayout {
    public final int type;
    public View radioButton;

    public OptionRow(Context context, int type) {
        super(context);
        this.type = type;
    }
}
