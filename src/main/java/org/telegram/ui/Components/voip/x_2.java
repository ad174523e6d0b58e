package org.telegram.ui.Components.voip;

import android.content.Context;
import android.view.View;

/** A part of a call screen that fades in and out over its layer (j0_2). */
public class x_2 extends View {
    public x_2(Context context) {
        super(context);
    }
}
