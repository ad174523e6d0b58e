package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A frame animation as a drawable: frames change over time; sync puts it on another animation's
 * frame. Each frame draws the frame drawable given for it, or nothing.
 */
public class AnimatedDrawable extends Drawable {
    public final Drawable[] frames;
    public int frame;
    public boolean running;

    public AnimatedDrawable(Drawable[] frames) {
        this.frames = frames;
    }

    public int getFrame() {
        return frame;
    }

    /** Goes to the frame; running says whether it plays on from there. */
    public void sync(boolean running, int frame) {
        this.running = running;
        this.frame = frames.length == 0 ? 0 : Math.max(0, Math.min(frame, frames.length - 1));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame < frames.length && frames[frame] != null) {
            frames[frame].setBounds(getBounds());
            frames[frame].draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
