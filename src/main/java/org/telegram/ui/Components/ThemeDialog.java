package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

/** A dialog for picking a theme. */
public class ThemeDialog extends Dialog {
    public ThemeDialog(Context context) {
        super(context);
    }
}
