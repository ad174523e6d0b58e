/*
 * Holds preview drawables by row index; get returns null for an index that was never stored.
 */
package app.preview;

import android.util.SparseArray;

import previewbase.PreviewDrawable;

/** Previews kept by row index. */
public class PreviewDrawableCache {
    public final SparseArray<PreviewDrawable> cache = new SparseArray<>();

    public PreviewDrawable get(int index) {
        return cache.get(index);
    }
}
