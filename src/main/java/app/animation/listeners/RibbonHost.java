package app.animation.listeners;

import android.content.Context;
import android.view.View;

/** A sheet that shows a gift with a corner ribbon, and can be left with back. */
public abstract class RibbonHost {
    /** The corner ribbon, drawn in the gift's colour. */
    public static class RibbonView extends View {
        public int ribbonColor;

        public RibbonView(Context context) {
            super(context);
        }

        public void setRibbonColor(int color) {
            ribbonColor = color;
            invalidate();
        }
    }

    public RibbonView ribbonView;

    public abstract void onBackPressed();
}
