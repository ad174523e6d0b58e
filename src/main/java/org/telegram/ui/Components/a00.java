package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The dialogs screen's search field (short name); r is its text field. */
public class a00 extends FrameLayout {
    public final EditTextBoldCursor r;

    public a00(Context context) {
        super(context);
        r = new EditTextBoldCursor(context);
        r.setSingleLine(true);
        addView(r, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
