package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The activity's root container (short name) that whole-screen overlays such as the update block are added to. */
public class l0_2 extends FrameLayout {
    public l0_2(Context context) {
        super(context);
    }
}
