package org.telegram.ui.Components;

import android.content.Context;

/** The text field of the app's input dialogs (a web app's JS prompt among them). */
public class ks extends EditTextBoldCursor {
    public ks(Context context) {
        super(context);
    }
}
