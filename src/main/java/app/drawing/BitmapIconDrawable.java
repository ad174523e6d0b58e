/*
 * Draws a bitmap icon whose behaviour is fixed by the integer style given at construction. Style 0
 * draws a shared vector path in white into a cached ARGB bitmap the size of the bounds, then draws
 * that bitmap with the drawable's paint, so alpha and color filter set on the paint tint it. Every
 * other style stretches the caller's bitmap to fill the bounds. Style also picks the intrinsic
 * size and the reported opacity.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

import androidx.core.graphics.PathParser;

public final class BitmapIconDrawable extends Drawable {

    /**
     * Chosen once in a constructor; 0 selects the generated-path mode, and 1 and every other value
     * share the stretched-bitmap mode.
     */
    public final int style;
    /**
     * Used for every bitmap draw; only in style 0 do setAlpha and setColorFilter reach it.
     */
    public final Paint paint;
    /**
     * Parsed on the first style-0 rebuild and shared by all instances; each rebuild transforms it
     * into a fresh path, so the parsed path itself is left unchanged.
     */
    public static Path iconPath;

    /**
     * In style 0 this is replaced whenever its size differs from the bounds; in the other styles
     * it is the caller's bitmap, and while it is null draw paints nothing.
     */
    public Bitmap cachedBitmap;

    /**
     * A bitmap passed here in style 0 is kept only while its size matches the bounds, otherwise
     * the first draw replaces it.
     */
    public BitmapIconDrawable(Bitmap bitmap, Paint paint, int style) {
        this.style = style;
        this.cachedBitmap = bitmap;
        this.paint = paint;
    }

    private final void onStyleChanged(int style) {
    }

    private final void onSizeChanged(int style) {
    }

    private final void applyColorFilterToPaint(ColorFilter cf) {
    }

    private final void clearColorFilterFromPaint(ColorFilter cf) {
    }

    @Override
    public void draw(Canvas canvas) {
        switch (style) {
            case 0: {
                final var bounds = getBounds();
                if (!bounds.isEmpty()) {
                    // Render the star path into a bitmap matching the current bounds and reuse it until they change.
                    if (cachedBitmap == null || cachedBitmap.getWidth() != bounds.width() || cachedBitmap.getHeight() != bounds.height()) {
                        cachedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                        final var path = new Path();
                        final var matrix = new Matrix();
                        // Maps the path's coordinate space, taken as 52 units square, onto the
                        // bounds, e.g. 36x36 px bounds give a scale of 36/52 ≈ 0.692 on each axis.
                        matrix.setScale(bounds.width() / 52f, bounds.height() / 52f);
                        if (iconPath == null) {
                            iconPath = PathParser.createPathFromPathData("M25.0339 38.8535L16.4947 44.2223C15.6075 44.7802 14.4361 44.5131 13.8782 43.6258C13.6038 43.1893 13.5188 42.6601 13.6426 42.1598L15.0264 36.5704C15.4811 34.7334 16.7041 33.1809 18.3835 32.3088L26.359 28.1671C26.7894 27.9436 26.9572 27.4137 26.7337 26.9833C26.5595 26.6481 26.1903 26.4617 25.8172 26.5208L16.9312 27.9261C14.8088 28.2617 12.6463 27.6475 11.0173 26.2465L7.5978 23.3054C6.8032 22.622 6.71306 21.4239 7.39646 20.6293C7.7225 20.2503 8.18486 20.0153 8.68322 19.9753L18.8056 19.1622C19.5221 19.1046 20.1443 18.6473 20.4134 17.9809L24.2843 8.39097C24.6766 7.41912 25.7823 6.94929 26.7542 7.34157C27.232 7.53443 27.6108 7.91321 27.8037 8.39097L31.6745 17.9809C31.9435 18.6473 32.5659 19.1046 33.2822 19.1622L43.4582 19.9795C44.5029 20.0634 45.2817 20.9784 45.1978 22.023C45.1582 22.5159 44.9279 22.9737 44.5559 23.2992L36.7229 30.1527C36.1947 30.6149 35.9647 31.3308 36.125 32.0141L38.5201 42.2261C38.7594 43.2465 38.1263 44.2677 37.106 44.507C36.6119 44.6228 36.0921 44.536 35.6626 44.2659L27.054 38.8535C26.4366 38.4654 25.6513 38.4654 25.0339 38.8535Z");
                        }
                        iconPath.transform(matrix, path);

                        // White fill, so the final color comes from the draw paint's alpha and
                        // color filter when the bitmap is drawn.
                        final var qrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        qrPaint.setColor(0xFFFFFFFF);
                        // A newly created ARGB_8888 bitmap is fully transparent, so only the
                        // path's pixels become visible.
                        final var qrCanvas = new Canvas(cachedBitmap);
                        qrCanvas.drawPath(path, qrPaint);
                    }
                    // Drawn unscaled at the bounds' top-left corner, since the bitmap already has
                    // the bounds' size.
                    canvas.drawBitmap(cachedBitmap, bounds.left, bounds.top, paint);
                }
                return;
            }
            case 1: {
                final var bitmap = cachedBitmap;
                if (bitmap != null) {
                    // save/restore keeps the translate and scale from affecting later drawing on
                    // the same canvas.
                    canvas.save();
                    canvas.translate(getBounds().left, getBounds().top);
                    // Scales each axis on its own so the bitmap fills the bounds exactly, e.g. a
                    // 48x48 bitmap in 24x24 bounds scales by 0.5; aspect ratio is not kept.
                    canvas.scale((float) getBounds().width() / bitmap.getWidth(), (float) getBounds().height() / bitmap.getHeight());
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    canvas.restore();
                }
                return;
            }
            // Same drawing as style 1.
            default: {
                final var bitmap = cachedBitmap;
                if (bitmap != null) {
                    canvas.save();
                    canvas.translate(getBounds().left, getBounds().top);
                    canvas.scale((float) getBounds().width() / bitmap.getWidth(), (float) getBounds().height() / bitmap.getHeight());
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    canvas.restore();
                }
                return;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only style 0 forwards alpha to the paint; other styles return without change.
        switch (style) {
            case 0: {
                this.paint.setAlpha(alpha);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT for style 0, TRANSPARENT for every other style.
        switch (style) {
            case 0:
                return PixelFormat.TRANSLUCENT;
            case 1:
                return PixelFormat.TRANSPARENT;
            default:
                return PixelFormat.TRANSPARENT;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // 18 for style 0 and 24 for all other styles, passed through AndroidUtilities.dp;
        // getIntrinsicHeight uses the same values.
        switch (style) {
            case 0:
                return AndroidUtilities.dp(18.0f);
            case 1:
                return AndroidUtilities.dp(24.0f);
            default:
                return AndroidUtilities.dp(24.0f);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        switch (style) {
            case 0:
                return AndroidUtilities.dp(18.0f);
            case 1:
                return AndroidUtilities.dp(24.0f);
            default:
                return AndroidUtilities.dp(24.0f);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // As with setAlpha, only style 0 applies the filter to its paint.
        switch (style) {
            case 0: {
                this.paint.setColorFilter(cf);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Style 0 with no bitmap and a new filtering, anti-aliased paint, so the first draw with
     * non-empty bounds builds the bitmap.
     */
    public BitmapIconDrawable() {
        this.style = 0;
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
