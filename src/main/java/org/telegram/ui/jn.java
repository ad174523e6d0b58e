package org.telegram.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A chat background that changes over to a new one: it draws the current wallpaper, and c gives
 * it (c(true): the one coming in while a change runs).
 */
public class jn extends Drawable {
    public Drawable current;
    public Drawable next;

    public jn(Drawable current) {
        this.current = current;
    }

    public Drawable c(boolean incoming) {
        return incoming && next != null ? next : current;
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.setBounds(getBounds());
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
