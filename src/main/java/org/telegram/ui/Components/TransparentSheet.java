package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

/** A see-through sheet over a screen; it closes once the screen it stands for has been left. */
public class TransparentSheet extends Dialog {
    public TransparentSheet(Context context) {
        super(context);
    }
}
