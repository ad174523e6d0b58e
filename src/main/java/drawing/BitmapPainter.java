/*
 * Paints a bitmap into a rectangle through a clamped BitmapShader, scaled and centered so it
 * covers a view of the size given to setViewSize and crops whatever overflows. setBitmap and
 * setViewSize both rebuild shaderMatrix through updateMatrix. draw copies that matrix on each call
 * and shifts the copy to the rectangle's top-left corner, so the same crop follows the rectangle
 * wherever it is drawn.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapPainter implements RectPainter {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Bitmap pendingBitmap;
    /** The bitmap a drawable is drawn into to be painted by this painter, while it is being drawn. */
    public Bitmap renderBitmap;
    public Bitmap bitmap;
    /**
     * setBitmap keeps this paired with bitmap and installs it on paint, or clears both when the
     * bitmap is null.
     */
    public BitmapShader shader;
    public int viewWidth;
    public int viewHeight;

    /**
     * Center-crop mapping from bitmap to view coordinates; it stays identity when there is no
     * bitmap or any size is zero or negative.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();

    public BitmapPainter() {
        paint.setFilterBitmap(true);
    }

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
        if (bitmap != null && !bitmap.isRecycled() && shader != null) {
            // Works on a copy, so shaderMatrix stays relative to the view origin across draws.
            drawMatrix.set(shaderMatrix);
            drawMatrix.postTranslate(left, top);
            shader.setLocalMatrix(drawMatrix);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    public final void setBitmap(final Bitmap value) {
        // Passing the same bitmap instance again is a no-op, so the shader is not rebuilt on
        // repeated calls.
        if (bitmap != value) {
            bitmap = value;
            paint.setShader(null);
            shader = null;
            if (bitmap != null) {
                paint.setShader(shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                updateMatrix();
            }
        }
    }

    public final void setViewSize(final int width, final int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            updateMatrix();
        }
    }

    public final void updateMatrix() {
        if (bitmap == null) {
            shaderMatrix.reset();
            return;
        }

        final int bitmapW = bitmap.getWidth();
        final int bitmapH = bitmap.getHeight();
        final int vw = this.viewWidth;
        final int vh = this.viewHeight;

        shaderMatrix.reset();

        if (bitmapW <= 0 || bitmapH <= 0 || vw <= 0 || vh <= 0) {
            return;
        }

        // Center crop approach:
        // 1. Scale so that the bitmap covers the whole view (no gaps)
        // 2. Translate so the remaining overflow is distributed equally
        final float scale = Math.max(vw / (float) bitmapW, vh / (float) bitmapH);
        shaderMatrix.setScale(scale, scale);

        // Center the scaled bitmap in the view
        final float scaledW = bitmapW * scale;
        final float scaledH = bitmapH * scale;
        // Example: a 200x100 bitmap in a 100x100 view gives scale max(0.5, 1.0) = 1.0 and a scaled
        // size of 200x100, so dx = -50 and dy = 0, cutting 50 pixels off each side.
        final float dx = (vw - scaledW) * 0.5f;
        final float dy = (vh - scaledH) * 0.5f;

        shaderMatrix.postTranslate(dx, 0 + dy);
    }
}
