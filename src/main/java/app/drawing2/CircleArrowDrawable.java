/*
 * A Drawable with two modes, chosen by the constructor. Mode 0 wraps a given drawable, centers it
 * at a fixed size inside the bounds and hands drawing, alpha and opacity to it. Mode 1, from the
 * no-argument constructor, paints a theme-colored ring around the settings arrow, turned a quarter
 * and shrunk. It caches the last tint so the arrow's color filter is rebuilt only when the theme
 * color changes. setColorFilter discards the filter in both modes.
 */
package app.drawing2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.core.graphics.ColorUtils;

import app.callback.AndroidUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.r0_2;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

import app.drawing.CanvasDrawHelper;

public final class CircleArrowDrawable extends Drawable {
    public final Drawable drawable;
    // 0: centers the wrapped drawable, 1: arrow inside a circle
    public final int mode;
    // In mode 0, tint and alpha hold the wrapped drawable's width and height.
    public int tint;
    /**
     * In mode 1, alpha starts at 0xFF and is applied to both circle colors. tint caches the last
     * theme color given to the arrow; it starts at 0, so the first draw with a nonzero color sets
     * the filter.
     */
    public int alpha;

    public CircleArrowDrawable(int tint, int alpha, Drawable drawable) {
        this.mode = 0;
        this.tint = tint;
        this.alpha = alpha;
        this.drawable = drawable;
    }

    public CircleArrowDrawable() {
        this.mode = 1;
        this.alpha = 0xFF;
        this.drawable = AndroidUtils.getDrawable(
            r0_2.b, R.drawable.settings_arrow);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        switch (mode) {
            case 0: {
                super.onBoundsChange(bounds);
                // Centering example: bounds 100 by 60 with tint 40 and alpha 20 give x 30 and y
                // 20, so the wrapped drawable spans 30,20 to 70,40.
                int x = (bounds.width() - tint) / 2;
                int y = (bounds.height() - alpha) / 2;

                drawable.setBounds(x, y, x + tint, y + alpha);

                break;
            }

            case 1:
            default: {
                super.onBoundsChange(bounds);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (mode) {
            case 0: {
                drawable.draw(canvas);
                break;
            }
            case 1:
            default: {
                float centerX = getBounds().exactCenterX();
                float centerY = getBounds().exactCenterY();

                // Theme colors are read on every draw, so a theme switch shows up on the next
                // frame without recreating the drawable.
                int bgColor = Theme.x0(null, Theme.G6, false);
                int tintColor = Theme.x0(null, Theme.d6, false);

                // Rebuilding the PorterDuff filter only on a color change avoids a new allocation
                // on every frame.
                if (tint != tintColor) {
                    tint = tintColor;

                    drawable.setColorFilter(new PorterDuffColorFilter(
                        tintColor,
                        PorterDuff.Mode.SRC_IN));
                }

                // The outer circle is painted in the tint color and the smaller one in the
                // background color over it, so the tint shows only as a band between the two
                // radii. Both colors carry the current alpha.
                canvas.drawCircle(centerX, centerY, AndroidUtilities.L(7.6666665f),
                    Theme.n0(ColorUtils.setAlphaComponent(tintColor, alpha)));
                canvas.drawCircle(centerX, centerY, AndroidUtilities.L(6.6666665f),
                    Theme.n0(ColorUtils.setAlphaComponent(bgColor, alpha)));

                // The arrow is positioned on the center before the shifted, rotated and scaled
                // draw below.
                CanvasDrawHelper.placeAt(drawable, centerX, centerY, Gravity.CENTER);

                canvas.save();
                canvas.translate(0, AndroidUtilities.L(0.66f));
                // Quarter turn about the center, drawn at 80% size; the save/restore pair keeps
                // the shift and the rotation off later drawing.
                canvas.rotate(90, centerX, centerY);
                CanvasDrawHelper.drawScaled(canvas, drawable, .8f);
                canvas.restore();

                break;
            }
        }
    }

    @Override
    public void setAlpha(int value) {
        // Mode 0 only forwards alpha, and getAlpha reads it back from the wrapped drawable. Mode 1
        // also stores alpha so the circles use it on the next draw.
        switch (mode) {
            case 0: {
                drawable.setAlpha(value);
                break;
            }
            case 1:
            default: {
                this.alpha = value;
                drawable.setAlpha(value);
                break;
            }
        }
    }

    /**
     * The filter is ignored in both modes; mode 1 takes its arrow color from the theme instead.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        switch (mode) {
            case 0: {
                // Mode 0 reports the wrapped drawable's opacity. Mode 1 is translucent because its
                // circles carry alpha and the area around them is left unpainted.
                return drawable.getOpacity();
            }
            case 1:
            default: {
                return PixelFormat.TRANSLUCENT;
            }
        }
    }

    @Override
    public int getAlpha() {
        switch (mode) {
            case 0: {
                return drawable.getAlpha();
            }
            case 1:
            default: {
                return alpha;
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        switch (mode) {
            case 0: {
                // Mode 0 returns the base Drawable value of -1, meaning no intrinsic size, so its
                // size comes only from the bounds it is given.
                return super.getIntrinsicHeight();
            }
            case 1:
            default: {
                // Mode 1 reports the same square L(13.333333f) size for height and width.
                return AndroidUtilities.L(13.333333f);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        switch (mode) {
            case 0: {
                return super.getIntrinsicWidth();
            }
            case 1:
            default: {
                return AndroidUtilities.L(13.333333f);
            }
        }
    }

    private void applyFilter(ColorFilter colorFilter) {
    }

    private void clearFilter(ColorFilter colorFilter) {
    }
}
