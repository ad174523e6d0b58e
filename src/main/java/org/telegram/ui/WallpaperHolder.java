package org.telegram.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** A wallpaper shown on a screen (wallpaperView), with a preview drawn from it (previewView, may be null). */
public class WallpaperHolder {
    public final PatternView wallpaperView;
    public View previewView;

    public WallpaperHolder(Context context) {
        wallpaperView = new PatternView(context);
    }

    /** Draws a wallpaper's pattern over its background, as strong as its intensity (0–100) says. */
    public static class PatternView extends View {
        public Bitmap pattern;
        public int intensity;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect dst = new Rect();

        public PatternView(Context context) {
            super(context);
        }

        public void setPattern(Bitmap pattern, int intensity) {
            this.pattern = pattern;
            this.intensity = intensity;
            paint.setAlpha(Math.max(0, Math.min(255, Math.abs(intensity) * 255 / 100)));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (pattern != null) {
                dst.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(pattern, null, dst, paint);
            }
        }
    }
}
