package org.telegram.ui.Wallet;

/** {@link org.telegram.ui.Components.LayoutHelper} under the name that this package's callers use. */
public class LayoutParamsFactory extends org.telegram.ui.Components.LayoutHelper {
    /** For a sheet with a header animation (ActionClickListener kind 4 replays it on a tap while open and ready). */
    public boolean closing;
    public boolean ready;
    public org.telegram.ui.Components.RawAnimationDrawable animationView;

    /** Frame params as the sheets' pages give them, the height first: the float is the height, the int the width. */
    public static android.widget.FrameLayout.LayoutParams createFrame(float h, int w) {
        return createFrame(w, h);
    }
}
