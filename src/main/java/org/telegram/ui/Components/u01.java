package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The content of a chat member's options popup; it is laid out again when a row's text arrives later. */
public class u01 extends FrameLayout {
    public u01(Context context) {
        super(context);
    }
}
