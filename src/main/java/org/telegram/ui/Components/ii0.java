package org.telegram.ui.Components;

import android.view.View;

/** A list row's holder. */
public class ii0 extends s4.d1_2 {
    public ii0(View itemView) {
        super(itemView);
    }
}
