package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.zenlygram.android.R;

/**
 * A menu icon that can carry a lock: a block kind that needs Premium shows the lock over the
 * lower right of its icon while the account can't use it.
 */
public class IconDrawable extends Drawable {
    public final Drawable icon;
    public final Drawable lock;
    public boolean locked;

    public IconDrawable(Context context, int iconRes) {
        icon = context.getResources().getDrawable(iconRes).mutate();
        lock = context.getResources().getDrawable(R.drawable.ic_lock_header).mutate();
    }

    /** Shows the lock while locked is set. */
    public void setEnabledState(boolean locked) {
        this.locked = locked;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        icon.setBounds(bounds);
        icon.draw(canvas);
        if (locked) {
            int size = bounds.width() / 2;
            lock.setBounds(bounds.right - size, bounds.bottom - size, bounds.right, bounds.bottom);
            lock.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        lock.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
        lock.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
