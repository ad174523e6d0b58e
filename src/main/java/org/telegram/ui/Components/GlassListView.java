/*
 * Extends aj0 with drawing of a region's children and two switches, one for input and one for
 * scrolling. drawRegion draws the chosen children onto a caller's canvas. The touch flag cuts off
 * both touch entry points before super runs, and the scrolling flag gates canScrollVertically and
 * nested scrolling together.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** {@link aj0} under the readable name that some callers use. */
public class GlassListView extends aj0 {
    public GlassListView(Context context) {
        super(context);
    }

    public GlassListView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /** Draws the visible children that meet rect, as the glass over the list samples them. */
    public void drawRegion(android.graphics.Canvas canvas, android.graphics.RectF rect, long drawingTime) {
        // Children are drawn in index order, so later ones paint over earlier ones. INVISIBLE and
        // GONE children are skipped, and getX/getY include translation, so rect must be given in
        // this list's coordinates.
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && rect.intersects(child.getX(), child.getY(), child.getX() + child.getWidth(), child.getY() + child.getHeight())) {
                drawChild(canvas, child, drawingTime);
            }
        }
    }

    private boolean touchEnabled = true;
    private boolean scrollingEnabled = true;

    /** Whether the list reacts to touches at all. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        // While touch is off, super never sees the event, so the list's own handling of it stays
        // idle.
        return touchEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scrollingEnabled && super.canScrollVertically(direction);
    }
}
