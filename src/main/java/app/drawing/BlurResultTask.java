package app.drawing;

import android.graphics.Bitmap;

/**
 * A result handed back to the UI thread; kind picks the receiver. Kind 1: a ChatThemeView gets
 * its card shadow (the bitmap, its pixels and the colour it was made in).
 */
public final class BlurResultTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BlurResultTask(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ChatThemeView) target).onShadowReady((Bitmap) first, (Integer) third);
        }
    }
}
