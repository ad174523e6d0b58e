package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

/** A sheet shown as a dialog. */
public class SheetDialog extends Dialog {
    public SheetDialog(Context context) {
        super(context);
    }
}
