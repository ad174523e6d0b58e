/*
 * Combines two drawables into one. Each draw first stretches the background over the bounds, then
 * places the icon either over the same bounds or centred at its intrinsic size. The reported size
 * comes from the background alone, while alpha and colour filter are passed to both drawables.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws one drawable over another; fullSize stretches the top one to the bounds, else it is centred at its own size. */
public class DualDrawable extends Drawable {
    public final Drawable background;
    public final Drawable icon;
    public boolean fullSize;

    public DualDrawable(Drawable background, Drawable icon) {
        this.background = background;
        this.icon = icon;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        background.setBounds(bounds);
        background.draw(canvas);
        if (fullSize) {
            icon.setBounds(bounds);
        } else {
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            // With an odd size the extra pixel goes right and below: width 5 centred at x 50 gives
            // 48 to 53, still 5 wide.
            icon.setBounds(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w - w / 2, bounds.centerY() + h - h / 2);
        }
        icon.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return background.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return background.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the opacity of the two drawables.
        return PixelFormat.TRANSLUCENT;
    }
}
