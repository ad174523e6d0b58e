/*
 * Abstract base for an item drawn on a HostView. It holds the item's bounds, current and target
 * progress, state, offset and flags, plus two helpers built from the same view, one of them an
 * animator given 350L and mq.h. Subclasses must supply draw.
 */
package app.tasks3;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.widgets.HostView;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.zb_2;

public abstract class AnimatedItem {
    public final org.telegram.ui.Components.p5 animator;
    public final RectF bounds;
    public int flags;
    public final zb_2 helper;
    public float offset;
    public float progress;
    public int state;
    public float targetProgress;

    public AnimatedItem(HostView hostView) {
        this.bounds = new RectF();
        this.offset = 0.0f;
        this.flags = 0;
        this.helper = new zb_2(hostView);
        this.animator = new org.telegram.ui.Components.p5(hostView, 350L, mq.h);
    }

    public abstract void draw(Canvas canvas, float f, float f2);

    /**
     * Empty by default, so only subclasses that override it react to visibility changes.
     */
    public void onVisibilityChanged(boolean visible) {
    }
}
