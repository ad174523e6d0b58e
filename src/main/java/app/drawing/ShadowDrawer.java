/*
 * Draws soft shadows and top fade strips for rounded rectangles. drawShadow renders the shadow for
 * one light preset into a small bitmap, caches it by preset, quantized radius and size, and
 * stretches it over the target rect as a nine-patch, so large rects reuse a small bitmap. The
 * sweep gradients, cache, scratch rects and arrays are shared static state, so calls must come
 * from one thread at a time. drawFadeStrip and drawRoundRectShader both draw a lazily built white
 * fade bitmap over at most the top 40dp of a rect.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;

public abstract class ShadowDrawer {

    public static Bitmap fadeBitmap;
    public static BitmapShader shader;
    public static final Paint alphaPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static final Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public static final RectF tmpRect = new RectF();
    public static final Matrix matrix = new Matrix();
    // Cached nine-patch shadow bitmaps keyed by preset, radius and size
    public static final HashMap<Long, Bitmap> bitmapCache = new HashMap<>();
    public static final SweepGradient[] gradients = new SweepGradient[4];
    /**
     * Starts at -1, so the first drawShadow call builds the gradients and clears the cache. After
     * that it matches the fixed key and the rebuild is skipped.
     */
    public static int lastMode = -1;
    public static final Paint patchPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static final Rect srcRect = new Rect();
    public static final RectF dstRect = new RectF();
    public static final int[] patchXs = new int[4];
    public static final int[] patchYs = new int[4];
    public static final float[] patchXDst = new float[4];
    public static final float[] patchYDst = new float[4];

    /**
     * Returns false only below API 29, so the caller can fall back to another shadow. Every other
     * path, including near-zero opacity or a rect too small after padding, returns true. light
     * indexes ShadowPresets.values and gradients, so it must be 0 to 3.
     */
    public static boolean drawShadow(float cornerRadiusPx, float opacity, int light, Canvas canvas, RectF rect)  {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        if (opacity <= 0.004f) {
            return true;
        }
        int key = 1;
        int lastKey = lastMode;
        SweepGradient[] gradients = ShadowDrawer.gradients;
        float[][] presets = ShadowPresets.values;
        HashMap<Long, Bitmap> cache = bitmapCache;
        if (lastKey != key) {
            lastMode = key;
            cache.clear();
            for (int i = 0; i < 4; i++) {
                float[] preset = presets[i];
                int[] colors = new int[73];
                float[] positions = new float[73];
                // Seventy-three stops at 5-degree steps cover 0 to 360 inclusive. The last stop
                // repeats the first angle, so the sweep closes without a seam.
                for (int j = 0; j < 73; j++) {
                    double angle = Math.toRadians(j * 5);
                    float sin = (float)Math.sin(angle);
                    // Alpha blends from a side value (preset[11] where the sine is negative,
                    // preset[12] otherwise) toward preset[5], weighted by |cos| raised to
                    // preset[6]; all values are percentages. At 0 degrees the weight is 1, giving
                    // preset[5]/100. At 90 degrees it is nearly 0, giving preset[12]/100. The
                    // result is stored as alpha-only black.
                    float powered = (float)Math.pow(Math.abs(Math.cos(angle)), preset[6]);
                    float p1 = sin < 0f ? preset[11] : preset[12];
                    p1 /= 100f;
                    float p2 = preset[5] / 100f;
                    float combined = (p2 - p1) * powered + p1;
                    float clamped = Math.max(0f, Math.min(1f, combined));
                    colors[j] = ((int) ((clamped * 255f) + 0.5f)) << 24;
                    positions[j] = j / 72f;
                }
                gradients[i] = new SweepGradient(0f, 0f, colors, positions);
            }
        }
        float[] preset = presets[light];
        // preset[8], in dp, insets the shadow body from the rect on every side.
        float padding = AndroidUtilities.dpf(preset[8]);
        float width = rect.left + padding;
        float height = rect.top + padding;
        float width2 = rect.right - padding;
        float height2 = rect.bottom - padding;
        float maxWidth = width2 - width;
        float maxHeight = height2 - height;
        if (maxWidth < 1f || maxHeight < 1f) {
            return true;
        }
        // The radius shrinks by the padding and is capped at half the shorter side. Example: a
        // 100×40 body with cornerRadiusPx 30 and padding 4 gives min(26, 20) = 20.
        float radius = Math.min(Math.max(0f, cornerRadiusPx - padding), Math.min(maxWidth, maxHeight) / 2f);
        float blur = AndroidUtilities.dpf(preset[4]);
        float maxOffset = Math.max(AndroidUtilities.dpf(preset[0]), AndroidUtilities.dpf(preset[2]));
        // half is the transparent margin around the body inside the bitmap: the stroke blur
        // rounded up, plus 2px.
        int half = (int) Math.ceil(blur) + 2;
        // A side at least minSize long is rendered as two corner-sized ends plus a 2px middle,
        // which is stretched later. Shorter sides are rendered at full length as one patch.
        // Example: radius 20 and maxOffset 3 give minShadow 24 and minSize 50, so width 300
        // renders as 50 with three patches, while width 40 stays 40 with one patch.
        int minShadow = (int) Math.ceil(maxOffset + radius) + 1;
        int minWidth = Math.round(maxWidth);
        int minHeight = Math.round(maxHeight);
        int minSize = minShadow * 2 + 2;
        boolean expandX = minWidth >= minSize;
        boolean expandY = minHeight >= minSize;
        if (expandX) {
            minWidth = minSize;
        }
        if (expandY) {
            minHeight = minSize;
        }
        int patchWidth = expandX ? 3 : 1;
        int patchHeight = expandY ? 3 : 1;
        // The radius is quantized to quarter pixels for the key. Light, radius and the two sizes
        // are XORed into separate bit ranges, which stay distinct while each size is below 65536.
        int q = Math.round(radius * 4.0f);
        long keyLong = ((long)light << 56) ^ ((long)q << 32) ^ ((long)minWidth << 16) ^ minHeight;
        Bitmap bmp = cache.get(keyLong);
        if (bmp == null) {
            float[] preset2 = presets[light];
            bmp = Bitmap.createBitmap(minWidth + half * 2, minHeight + half * 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            RectF r = new RectF(half, half, minWidth + half, minHeight + half);
            float stroke = AndroidUtilities.dpf(preset2[4]);
            // The stroke width is the blur value preset[4]. The ring is stroked just outside the
            // body with the preset's sweep gradient, stretched horizontally by width/height so its
            // angles follow the rect's shape instead of a circle.
            if (stroke > 0.05f) {
                Matrix m = new Matrix();
                float w = r.width();
                float hw = Math.max(1f, r.height());
                m.setScale(w / hw, 1f);
                m.postTranslate(r.centerX(), r.centerY());
                Paint p = new Paint(1);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(stroke);
                SweepGradient g = gradients[light];
                g.setLocalMatrix(m);
                p.setShader(g);
                float outset = -stroke / 2f;
                RectF r2 = new RectF(r);
                r2.inset(outset, outset);
                // Adding half the stroke keeps the outset ring concentric with the body's corners.
                float cr = radius + stroke / 2f;
                c.drawRoundRect(r2, cr, cr, p);
            }
            Paint p = new Paint(1);
            p.setColor(0xFFFFFFFF);
            Path path = new Path();
            Path clip = new Path();
            RectF shifted = new RectF();

            // Pass 0 uses offset preset[0] and alpha preset[1]; pass 1 uses preset[2] negated and
            // alpha preset[3], so the two edges fall on opposite vertical sides. A pass is skipped
            // when its alpha is below about 1/255 or its offset is under 0.1px.
            for (int i = 0; i < 2; i++) {
                float offset;
                if (i == 0) {
                    offset = AndroidUtilities.dpf(preset2[0]);
                } else {
                    offset = -AndroidUtilities.dpf(preset2[2]);
                }
                float shadowAlpha;
                if (i == 0) {
                    shadowAlpha = preset2[1];
                } else {
                    shadowAlpha = preset2[3];
                }
                shadowAlpha /= 100f;
                if (shadowAlpha <= 0.004f || Math.abs(offset) < 0.1f) {
                    continue;
                }
                path.rewind();
                path.addRoundRect(r, radius, radius, Path.Direction.CW);
                shifted.set(r);
                shifted.offset(0f, offset);
                clip.rewind();
                clip.addRoundRect(shifted, radius, radius, Path.Direction.CW);
                c.save();
                // Clipping out the shifted copy leaves only the band of the body that the shift
                // uncovers, and that band is drawn at the pass's alpha.
                RenderNodeUtils.clipOutPath(c, clip);
                p.setAlpha(Math.round(Math.min(1f, shadowAlpha) * 255f));
                c.drawPath(path, p);
                c.restore();
            }

            bmp.prepareToDraw();
            cache.put(keyLong, bmp);
        }

        int bitmapW = bmp.getWidth();
        int bitmapH = bmp.getHeight();
        Rect src = srcRect;
        RectF dst = dstRect;
        int[] xs = patchXs;
        int[] ys = patchYs;
        float[] xd = patchXDst;
        float[] yd = patchYDst;

        // xs/ys are source cut points in the bitmap and xd/yd the matching destination points.
        // Index patchWidth or patchHeight holds the far edge, so one patch uses indices 0 and 1
        // and three patches use 0 to 3. The margin half extends the destination beyond the body on
        // both sides.
        xs[0] = 0;
        xd[0] = width - half;

        if (expandX) {
            // Each corner spans the margin plus minShadow, and the 2px middle between the corners
            // stretches to the rect's length.
            xs[1] = half + minShadow;
            xs[2] = bitmapW - half - minShadow;
            xd[1] = width + minShadow;
            xd[2] = width2 - minShadow;
        }
        xs[patchWidth] = bitmapW;
        xd[patchWidth] = width2 + half;

        ys[0] = 0;
        yd[0] = height - half;

        if (expandY) {
            ys[1] = half + minShadow;
            ys[2] = bitmapH - half - minShadow;
            yd[1] = height + minShadow;
            yd[2] = height2 - minShadow;
        }
        ys[patchHeight] = bitmapH;
        yd[patchHeight] = height2 + half;

        // Opacity above 1 is clamped. Values at or below 0.004 already returned early.
        int alpha = (int)(Math.min(1f, opacity) * 255f);
        Paint patchPaint = ShadowDrawer.patchPaint;
        patchPaint.setAlpha(alpha);

        for (int ry = 0; ry < patchHeight; ++ry) {
            for (int rx = 0; rx < patchWidth; ++rx) {
                int left = xs[rx];
                int top = ys[ry];
                int right = xs[rx + 1];
                int bottom = ys[ry + 1];
                src.set(left, top, right, bottom);
                float l = xd[rx];
                float t = yd[ry];
                float r = xd[rx + 1];
                float b = yd[ry + 1];
                dst.set(l, t, r, b);
                canvas.drawBitmap(bmp, src, dst, patchPaint);
            }
        }

        return true;
    }

    /**
     * Stretches the fade bitmap over the rect's top, at most 40dp, so it fades from top to bottom.
     * Alpha is opacity times 0.3125 of full, so opacity 1 gives (int)79.69 = 79.
     */
    public static void drawFadeStrip(Canvas canvas, RectF rect, float opacity) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = Math.min(rect.height(), AndroidUtilities.dp(40f)) + top;
        tmpRect.set(left, top, right, bottom);

        int alpha = (int)(Math.max(0f, Math.min(1f, opacity)) * 255f * 0.3125f);
        alphaPaint.setAlpha(alpha);
        canvas.drawBitmap(getFadeBitmap(), null, tmpRect, alphaPaint);
    }

    /**
     * Same fade as drawFadeStrip, but drawn through a clamped BitmapShader so it can be clipped to
     * a rounded rect. The shader is scaled to the rect's width and at most 40dp of height; below
     * that, the clamp repeats the last, faintest row over the rest of the rect.
     */
    public static void drawRoundRectShader(Canvas canvas, RectF rect, float radius, float opacity) {
        Bitmap bitmap = getFadeBitmap();

        // The shader is created once and bound to shaderPaint; each call changes only its local
        // matrix.
        if (shader == null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint.setShader(shader);
        }

        float scaleW = rect.width() / bitmap.getWidth();
        float scaleH = Math.min(rect.height(), AndroidUtilities.dp(40f)) / bitmap.getHeight();

        matrix.setScale(scaleW, scaleH);
        matrix.postTranslate(rect.left, rect.top);
        shader.setLocalMatrix(matrix);

        int alpha = (int)(Math.max(0f, Math.min(1f, opacity)) * 255f * 0.3125f);
        shaderPaint.setAlpha(alpha);

        canvas.drawRoundRect(rect, radius, radius, shaderPaint);
    }

    public static Bitmap getFadeBitmap() {
        if (fadeBitmap == null) {
            int[] pixels = new int[64];

            for (int i = 0; i < 64; i++) {
                // Alpha falls linearly, sampled at pixel centers. i = 0 gives t = 0.0078 and a =
                // (int)(63.5 + 0.5) = 64; i = 63 gives a = (int)(0.5 + 0.5) = 1. The strip is
                // therefore never more than about a quarter opaque.
                float t = (i + 0.5f) / 64f;
                float alpha = 1f - t;
                int a = (int)(alpha * 64f + 0.5f);
                pixels[i] = (a << 24) | 0x00FFFFFF;
            }

            // One pixel wide and 64 high, so stretching it across a rect gives a purely vertical
            // gradient.
            fadeBitmap = Bitmap.createBitmap(pixels, 1, 64, Bitmap.Config.ARGB_8888);
        }

        return fadeBitmap;
    }
}
