package org.telegram.ui.Components;

import android.content.Context;

/** The text field of the chat's input bar (short name); getTextToUse is its text as it would be sent. */
public class os extends EditTextBoldCursor {
    public os(Context context) {
        super(context);
    }

    public CharSequence getTextToUse() {
        CharSequence text = getText();
        return text == null ? "" : text;
    }
}
