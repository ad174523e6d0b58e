package app.drawing;

import android.graphics.Bitmap;

/**
 * A result handed back to the UI thread; kind picks the receiver. Kind 1: a ChatThemeView gets
 * its card shadow (the bitmap, its pixels and the colour it was made in). Kind 16: a sectioned
 * list gets its rows' places.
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
        } else if (kind == 16) {
            // A sectioned list's row places for request target (TaggedCallback kind 3).
            ((app.tasks.SectionAdapter) first).applyPositions((Integer) target, (android.util.SparseIntArray) second,
                    (app.dispatch3.SectionIndex) third);
        }
    }
}
