package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/**
 * The view of an ActionBarHost. While the tabs overlay draws it in its place (drawing from overlay),
 * it draws nothing itself, so it is not seen twice.
 */
public class ActionBarState extends FrameLayout {
    public boolean drawingFromOverlay;

    public ActionBarState(Context context) {
        super(context);
    }

    public void setDrawingFromOverlay(boolean drawingFromOverlay) {
        if (this.drawingFromOverlay != drawingFromOverlay) {
            this.drawingFromOverlay = drawingFromOverlay;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!drawingFromOverlay) {
            super.draw(canvas);
        }
    }
}
