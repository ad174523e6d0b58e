/*
 * Crossfades between two painters. first is drawn while alpha is below 1, and second is layered
 * over it at alpha, so alpha 0 shows only first and alpha 1 only second. drawScaled repeats this
 * through the children's own drawScaled. The offset and layer-count queries are answered by
 * whichever child has fewer layers. setAlpha pushes each change to every BackgroundDrawable bound
 * through onBind or getState.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.glass.BackgroundDrawable;
import app.glass.StateHolder;
import app.views.ViewList;
import blocks.BlockState;

public final class CrossfadePainter implements RectPainter, StateHolder, BlockState {
    public final RectPainter first;
    public final RectPainter second;
    public final ViewList callbacks = new ViewList();

    public float alpha;

    public CrossfadePainter(final RectPainter first, final RectPainter second) {
        this.first = first;
        this.second = second;
    }

    public final BlockState selectSmallerChild() {
        final BlockState firstChild = asRenderable(first);
        final BlockState secondChild = asRenderable(second);

        // Ties go to first.
        return (firstChild.getLayerCount() <= secondChild.getLayerCount()) ? firstChild : secondChild;
    }

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
        if (alpha < 1f) {
            first.draw(canvas, left, top, right, bottom);
        }

        final float currentAlpha = alpha;
        if (currentAlpha > 0f) {
            if (currentAlpha < 1f) {
                // Example: alpha 0.5 gives a layer alpha of (int) 127.5 = 127; at alpha 1 or more
                // the layer is skipped and second draws directly.
                canvas.saveLayerAlpha(left, top, right, bottom, (int) (currentAlpha * 255f));
            }

            second.draw(canvas, left, top, right, bottom);

            if (alpha < 1f) {
                canvas.restore();
            }
        }
    }

    public final void setAlpha(final float value) {
        // Equal values return early, so bound drawables are not refreshed or invalidated by
        // repeated calls.
        if (alpha != value) {
            alpha = value;
            for (final BackgroundDrawable callback : (Iterable<BackgroundDrawable>) callbacks) {
                callback.updateColors();
                callback.invalidateSelf();
            }
        }
    }

    public static BlockState asRenderable(final RectPainter painter) {
        // Returns null for a painter that is not a BlockState or that reports itself as not
        // layered.
        if (painter instanceof BlockState && ((BlockState)painter).isLayered()) {
            return ((BlockState)painter);
        }
        return null;
    }

    @Override
    public final int getOffsetX() {
        final BlockState child = selectSmallerChild();
        return child.getOffsetX();
    }

    @Override
    public final int getOffsetY() {
        final BlockState child = selectSmallerChild();
        return child.getOffsetY();
    }

    @Override
    public final boolean isLayered() {
        // True only when both children are layered BlockStates.
        return asRenderable(first) != null && asRenderable(second) != null;
    }

    @Override
    public final void onBind(final BackgroundDrawable callback) {
        callbacks.add(callback);
    }

    @Override
    public final BackgroundDrawable getState() {
        // The new drawable gets this painter in all three of its constructor roles and is bound at
        // once, so later alpha changes reach it.
        final BackgroundDrawable state = new BackgroundDrawable(this, this, this);
        onBind(state);
        return state;
    }

    @Override
    public final void drawScaled(final float left, final float top, final int downscale, final Canvas canvas, final RectF area) {
        if (alpha < 1f) {
            final BlockState c = asRenderable(first);
            c.drawScaled(left, top, downscale, canvas, area);
        }

        float currentAlpha = alpha;
        if (currentAlpha > 0f) {
            if (currentAlpha < 1f) {
                // A null bounds argument makes the alpha layer cover the whole canvas, unlike
                // draw, which limits the layer to the rectangle.
                canvas.saveLayerAlpha(null, (int)(currentAlpha * 255));
            }

            final BlockState c = asRenderable(second);
            c.drawScaled(left, top, downscale, canvas, area);

            if (alpha < 1f) {
                canvas.restore();
            }
        }
    }

    @Override
    public int getLayerCount() {
        final BlockState child = selectSmallerChild();
        return child.getLayerCount();
    }
}
