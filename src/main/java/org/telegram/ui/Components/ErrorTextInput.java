package org.telegram.ui.Components;

import android.content.Context;

/** A text field that can show an error under its text (null clears it). */
public class ErrorTextInput extends EditTextBoldCursor {
    public CharSequence errorText;

    public ErrorTextInput(Context context) {
        super(context);
    }

    public void setErrorText(CharSequence text) {
        errorText = text;
        setError(text);
    }
}
