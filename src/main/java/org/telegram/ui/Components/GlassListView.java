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
