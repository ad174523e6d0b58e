package org.telegram.ui.Components;

/**
 * The attach sheet as its layouts' lists see it: V3[0] where its content's top is, X1 whether it
 * fills the screen (no room kept for the status bar), M1 places a layout again after that moved.
 */
public class sh_2 {
    public final int[] V3 = new int[1];
    public boolean X1;

    public void M1(ci_2 layout, int animated) {
        layout.requestLayout();
    }
}
