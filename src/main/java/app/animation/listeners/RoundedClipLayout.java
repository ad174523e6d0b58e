/*
 * Hosts message content in a layout whose reported height is a fixed dp value, with drawing
 * clipped to a rectangle with rounded top corners. Ribbon color changes and invalidations are
 * forwarded to the owner's ribbon view, and the header view is never drawn.
 */
package app.animation.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import app.dispatch.DispatchRunnable;
import app.dispatch3.BaseLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class RoundedClipLayout extends BaseLayout {

    public final RibbonHost owner;
    /**
     * Size in dp returned by both getFinalHeight and getRealHeight, regardless of content.
     */
    public final int radiusDp;
    public final Path clipPath = new Path();
    public final float[] cornerRadii = new float[8];

    public RoundedClipLayout(RibbonHost owner, Context context,
                             ThemeResourceProvider theme, DispatchRunnable worker, MessageRecord first, MessageRecord second,
                             MessageRecord third, MessageRecord fourth, MessageRecord fifth, MessageRecord sixth, int radiusDp) {
        // The base constructor's second record slot always receives null; the six records fill the
        // remaining slots.
        super(context, theme, worker, first, null, second, third, fourth, fifth, sixth);
        this.owner = owner;
        this.radiusDp = radiusDp;
    }

    @Override
    public final int getFinalHeight() {
        return AndroidUtilities.dp(radiusDp);
    }

    @Override
    public final float getRealHeight() {
        return AndroidUtilities.dp(radiusDp);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Path.addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. Setting indices 0 to 3 therefore rounds only the top corners by 12dp, and
        // the bottom corners keep their initial zero.
        float radius = AndroidUtilities.dp(12.0f);
        float[] radii = cornerRadii;
        radii[3] = radius;
        radii[2] = radius;
        radii[1] = radius;
        radii[0] = radius;
        Path path = clipPath;
        // rewind clears the previous outline, so a resize never leaves a stale shape behind.
        path.rewind();
        path.addRoundRect(0.0f, 0.0f, width, height, cornerRadii, Path.Direction.CW);
    }

    @Override
    public final void applyRibbonColor(int color) {
        // This requires the owner's ribbon view to exist, whereas invalidate tolerates its
        // absence.
        owner.ribbonView.setRibbonColor(color);
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        View view = owner.ribbonView;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The clip is set between save and restore, so it applies only to this layout's children
        // and not to later drawing on the same canvas.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long time) {
        // The short-circuit returns true for the header view without calling super, so the header
        // is skipped while other children draw normally.
        return child == headerView || super.drawChild(canvas, child, time);
    }
}
