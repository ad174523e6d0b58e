package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

/** The action text at the end of a header row; toggled shows it as the switched-on action. */
public class ActionTextView extends TextView {
    public boolean toggled;

    public ActionTextView(Context context) {
        super(context);
    }

    public void setText(CharSequence text, boolean animated, boolean toggled) {
        this.toggled = toggled;
        setText(text);
    }
}
