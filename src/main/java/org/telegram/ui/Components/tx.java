package org.telegram.ui.Components;

/** A grid layout manager for sheet lists. */
public class tx extends s4.r_2 {
    public tx(int spanCount, boolean reverseLayout) {
        super(spanCount);
        setReverseLayout(reverseLayout);
    }
}
