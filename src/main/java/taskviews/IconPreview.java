/*
 * Binding copies an item's preview bitmap into the view and invalidates it, so onDraw stretches
 * that bitmap over the view's full width and height.
 */
package taskviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Shows an icon choice's preview bitmap. */
public class IconPreview extends View {
    public Bitmap bitmap;

    public IconPreview(Context context) {
        super(context);
    }

    /** Shows the item's preview. */
    public static void bind(IconPreview preview, IconItem item) {
        preview.bitmap = item.previewBitmap;
        preview.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null or recycled bitmap draws nothing and leaves the view blank, because drawing a
        // recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
