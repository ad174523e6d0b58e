package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of the call screen's buttons, redrawn from the call's state. */
public class ValidationException extends LinearLayout {
    public ValidationException(Context context) {
        super(context);
    }
}
