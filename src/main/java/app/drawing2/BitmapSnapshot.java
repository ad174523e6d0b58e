package app.drawing2;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Lightweight "has the pixel source changed since I looked?" token. No bitmap
 * data is kept, only a weak reference + generation id. The generation id changes
 * whenever the bitmap's pixels are modified in place, so an in-place
 * repaint of the SAME Bitmap instance is detected too. A recycled bitmap reads
 * generationId 0.
 */
public final class BitmapSnapshot {
    /**
     * Held weakly so the snapshot never keeps the bitmap alive; once collected, get() returns null
     * and any non-null bitmap reads as changed.
     */
    public WeakReference<Bitmap> bitmapRef;
    public long generationId;
    /**
     * Starts true so the first check reports a change before any update.
     */
    public boolean stale = true;

    /** @return true if the bitmap instance or its pixel generation differs */
    public boolean hasChanged(Bitmap bitmap) {
        if (stale) return true;

        Bitmap last = bitmapRef != null ? bitmapRef.get() : null;
        // After update(null), passing null again compares 0 with 0 and reads unchanged.
        if (last != bitmap) return true;

        long generationId = bitmap != null && !bitmap.isRecycled()
            ? bitmap.getGenerationId() : 0L;

        return generationId != this.generationId;
    }

    /** Record the bitmap's current identity+generation. */
    public void update(Bitmap bitmap) {
        bitmapRef = bitmap != null ? new WeakReference<>(bitmap) : null;
        generationId = bitmap != null && !bitmap.isRecycled()
            ? bitmap.getGenerationId() : 0L;
        stale = false;
    }
}
