/*
 * Draws a popup body with a small triangular arrow that points at its anchor. updateArrow stores
 * the anchor point, moved into the view's own coordinates, together with the side, and requests a
 * redraw. dispatchDraw then draws the children first and the arrow over them, rebuilding arrowPath
 * each frame. Until updateArrow is called, arrowSide stays negative and no arrow is drawn.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A popup's body with an arrow on the side that faces its anchor: 0 the anchor is to the left (the
 * popup right of it), 1 to the right, 2 above, 3 below.
 */
public class PopupWindowView extends FrameLayout {
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrowPath = new Path();
    public float arrowX;
    public float arrowY;
    /**
     * A negative value means no arrow; 0 to 2 pick a side as the class comment says, and any other
     * non-negative value draws on the bottom edge.
     */
    public int arrowSide = -1;

    public PopupWindowView(Context context) {
        super(context);
        setWillNotDraw(false);
        arrowPaint.setColor(Theme.getColor(Theme.key_dialogBackground));
    }

    /** Points the arrow at the anchor (x, y in the container), from the given side. */
    public void updateArrow(float anchorX, float anchorY, int side) {
        // Only the translation is subtracted, so the arrow stays on the anchor while the view is
        // shifted by translation; the layout position is not taken out.
        arrowX = anchorX - getTranslationX();
        arrowY = anchorY - getTranslationY();
        arrowSide = side;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (arrowSide < 0) {
            return;
        }
        float size = AndroidUtilities.dp(8);
        // Clamping keeps the whole arrow base on the edge: with a width of 100 and a size of 8, an
        // arrowX of 3 becomes 8 and an arrowX of 97 becomes 92.
        float x = Math.max(size, Math.min(getWidth() - size, arrowX));
        float y = Math.max(size, Math.min(getHeight() - size, arrowY));
        arrowPath.reset();
        switch (arrowSide) {
            case 0:
                arrowPath.moveTo(0, y - size);
                arrowPath.lineTo(-size, y);
                arrowPath.lineTo(0, y + size);
                break;
            case 1:
                arrowPath.moveTo(getWidth(), y - size);
                arrowPath.lineTo(getWidth() + size, y);
                arrowPath.lineTo(getWidth(), y + size);
                break;
            case 2:
                arrowPath.moveTo(x - size, 0);
                arrowPath.lineTo(x, -size);
                arrowPath.lineTo(x + size, 0);
                break;
            default:
                arrowPath.moveTo(x - size, getHeight());
                arrowPath.lineTo(x, getHeight() + size);
                arrowPath.lineTo(x + size, getHeight());
                break;
        }
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
