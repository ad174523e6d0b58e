/*
 * A FrameLayout nests Content, which nests ProgressView, which paints a SpinnerDrawable. setShown
 * switches the outer view between VISIBLE and GONE. ProgressView sizes the drawable to itself on
 * each draw and invalidates again while the drawable's animating flag is true, so the arc moves
 * one step per frame. Clearing animating stops both the drawing and the redraw loop.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The state of a search list: a spinner while results load; shown once the search has answered
 * (setShown), hidden before.
 */
public class SearchLoadingView extends FrameLayout {
    public final Content content;

    public SearchLoadingView(Context context) {
        super(context);
        content = new Content(context);
        addView(content);
    }

    public void setShown(boolean shown) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** The view's content: the progress spinner. */
    public static class Content extends FrameLayout {
        public final ProgressView progressView;

        public Content(Context context) {
            super(context);
            progressView = new ProgressView(context);
            addView(progressView);
        }
    }

    /** Draws its spinner drawable. */
    public static class ProgressView extends View {
        private final SpinnerDrawable drawable = new SpinnerDrawable();

        public ProgressView(Context context) {
            super(context);
        }

        public SpinnerDrawable getProgressDrawable() {
            return drawable;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Bounds are set on every frame, so the drawable follows any change in the view's
            // size.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            // Each frame schedules the next one only while the spinner animates, and this loop is
            // what moves the arc.
            if (drawable.animating) {
                invalidate();
            }
        }
    }

    /** An arc that turns while animating. */
    public static class SpinnerDrawable extends ProgressDrawable {
        public boolean animating = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private float angle;

        public SpinnerDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xff3390ec);
        }

        @Override
        public void draw(Canvas canvas) {
            // When not animating, nothing is drawn at all, not even a still arc.
            if (!animating) {
                return;
            }
            rect.set(getBounds());
            // The 4px stroke reaches 2px on each side of the path, and the inset keeps it inside
            // the bounds.
            rect.inset(4, 4);
            // Moves 6 degrees per draw, so one full turn takes 60 frames, about one second at 60
            // fps. The modulo keeps angle below 360.
            angle = (angle + 6) % 360;
            // The 270-degree sweep leaves a 90-degree gap, which makes the turning visible.
            canvas.drawArc(rect, angle, 270, false, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
