/*
 * Sets up the math renderer once per process, then draws the formula at its natural size. A
 * formula that fails or has no size returns null.
 */
package app.cyrimex;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.telegram.messenger.AppContext;
import org.telegram.messenger.FileLog;

import ru.noties.jlatexmath.JLatexMathAndroid;
import ru.noties.jlatexmath.JLatexMathDrawable;

/**
 * Renders a LaTeX formula into an alpha-only bitmap.
 */
public final class LatexImage {

    /**
     * Double-checked locking on the class: volatile makes a finished init visible to other
     * threads, so init runs at most once.
     */
    public static volatile boolean initialized;

    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int depth;

    public LatexImage(Bitmap bitmap, int width, int height, int depth) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public static LatexImage render(String latex, float textSizePx, boolean insideMathTag) {
        // Empty or null input returns null without touching the renderer.
        if (latex == null || latex.isEmpty()) {
            return null;
        }

        try {
            if (!initialized) {
                synchronized (LatexImage.class) {
                    if (!initialized) {
                        JLatexMathAndroid.init(AppContext.applicationContext);
                        initialized = true;
                    }
                }
            }

            JLatexMathDrawable drawable = JLatexMathDrawable
                    .builder(latex)
                    .textSize(textSizePx)
                    .build();

            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            // A formula with no width or height yields null, since a bitmap cannot be created with
            // a zero size.
            if (w <= 0 || h <= 0) {
                return null;
            }

            // ALPHA_8 keeps only coverage, so the drawable's colour is lost and only its shape
            // remains.
            final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            drawable.setBounds(0, 0, w, h);
            Canvas c = new Canvas(bitmap);
            drawable.draw(c);

            int depth = 0;
            // Depth is read only for formulas inside a math tag; if reading it fails, depth falls
            // back to 0 while the bitmap is still returned.
            if (insideMathTag) {
                try {
                    depth = drawable.icon().getIconDepth();
                } catch (Throwable t) {
                    FileLog.error(t);
                    depth = 0;
                }
            }

            return new LatexImage(bitmap, w, h, depth);
        } catch (Throwable th) {
            FileLog.error(th);
            return null;
        }
    }
}
