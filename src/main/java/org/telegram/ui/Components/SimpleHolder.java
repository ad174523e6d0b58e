package org.telegram.ui.Components;

import android.view.View;

/** A list row's holder that keeps nothing but its view. */
public class SimpleHolder extends s4.d1_2 {
    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
