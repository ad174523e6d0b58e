package org.telegram.ui.Components;

import android.content.Context;

/** The text field of the app's input dialogs (a web app's JS prompt among them). */
public class ks extends EditTextBoldCursor {
    /** Puts the cursor at position, or at the end where the text is shorter. */
    public void m(int position) {
        setSelection(Math.max(0, Math.min(position, length())));
    }

    /** Moves the field's text up or down by y pixels. */
    public void setOffsetY(float y) {
        setTranslationY(y);
    }

    public ks(Context context) {
        super(context);
    }
}
