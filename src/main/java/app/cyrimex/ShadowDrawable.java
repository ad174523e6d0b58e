/*
 * Wraps another drawable and paints a soft drop shadow beneath it, shaped like the wrapped
 * drawable's outline. The constructor registers this object as the wrapped drawable's callback, so
 * its invalidations and scheduling requests come back through this wrapper. Bounds, state, alpha,
 * filter and hotspot calls are forwarded to the wrapped drawable. The shadow path is rebuilt
 * lazily in draw after a bounds change, and the shadow color is refreshed when the value from
 * l6_2.I.q() changes.
 */
package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import org.telegram.messenger.e0_2;
import org.telegram.ui.ActionBar.l6_2;

public final class ShadowDrawable extends Drawable implements Drawable.Callback {
    public final Drawable drawable;
    public boolean isDark;
    public final boolean followsTheme;
    public final Paint shadowPaint = new Paint(1);
    public final Path path = new Path();
    public final RectF pathBounds = new RectF();
    public final Outline outline = new Outline();
    /**
     * Starts true so the first draw builds the path even if bounds were never changed.
     */
    public boolean pathDirty = true;

    public ShadowDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        drawable.setCallback(this);
        shadowPaint.setColor(Color.TRANSPARENT);
        if (this.followsTheme = true) updateShadow(l6_2.I.q());
    }

    /**
     * Sets a shadow layer with blur e0_2.L(12), no horizontal offset, a downward offset of
     * e0_2.L(4), and a color from l6_2.r1 with 0.3 when dark is true and 0.1 otherwise.
     */
    public final void updateShadow(boolean dark) {
        isDark = dark;
        shadowPaint.setShadowLayer(
            e0_2.L(12.0F), 0, e0_2.L(4.0F),
            l6_2.r1(dark ? 0.3F : 0.1F, 0xFF000000)
        );
    }

    @Override public void draw(@NonNull Canvas canvas) {
        // Re-apply the shadow color when the theme's dark state has changed
        if (followsTheme && isDark != l6_2.I.q()) updateShadow(!isDark);
        if (pathDirty) {
            final var outline = this.outline;
            final var drawable = this.drawable;
            final var path = this.path;
            path.reset();
            pathBounds.set(getBounds());
            float radius;
            // getOutline may throw for some drawables; the radius of -1 then leads to a plain
            // rectangle.
            try {
                drawable.getOutline(outline);
                radius = outline.getRadius();
            } catch (Throwable ignored) {
                radius = -1;
            }
            // A radius of 0 or less, for example -1, gives a sharp-cornered rectangle instead of a
            // rounded one.
            if (radius > 0) path.addRoundRect(
                pathBounds, radius, radius, Path.Direction.CW
            );
            else path.addRect(pathBounds, Path.Direction.CW);
            pathDirty = false;
        }
        // The paint color is transparent, so only the shadow layer shows, drawn before the wrapped
        // drawable so it sits underneath.
        canvas.drawPath(path, shadowPaint);
        drawable.draw(canvas);
    }

    @Override public int getOpacity() {return PixelFormat.TRANSLUCENT;}
    /**
     * Passing the wrapped drawable's requests to this wrapper lets them reach the host view
     * through this drawable's own callback.
     */
    @Override public void invalidateDrawable(final Drawable who) {invalidateSelf();}
    @Override public boolean isStateful() {return drawable.isStateful();}
    @Override public void jumpToCurrentState() {drawable.jumpToCurrentState();}

    /**
     * The path is not rebuilt here; the next draw rebuilds it.
     */
    @Override public void onBoundsChange(@NonNull Rect bounds) {
        drawable.setBounds(bounds);
        pathDirty = true;
    }

    @Override public boolean onStateChange(int[] state) {return drawable.setState(state);}

    @Override public void scheduleDrawable(Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    /**
     * Alpha and the color filter reach only the wrapped drawable, so the shadow paint keeps its
     * own color.
     */
    @Override public void setAlpha(int alpha) {drawable.setAlpha(alpha);}
    @Override public void setColorFilter(final ColorFilter colorFilter) {drawable.setColorFilter(colorFilter);}
    @Override public void setHotspot(final float x, final float y) {drawable.setHotspot(x, y);}
    @Override public void setHotspotBounds(final int left, final int top, final int right, final int bottom) {drawable.setHotspotBounds(left, top, right, bottom);}
    @Override public void unscheduleDrawable(Drawable who, @NonNull Runnable what) {unscheduleSelf(what);}
}
