package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;

/** A dialog that lists options to pick from. */
public class OptionsDialog extends Dialog {
    public OptionsDialog(Context context) {
        super(context);
    }
}
