/*
 * Static helpers that wrap RenderNode, RenderEffect and BlendMode calls behind Object-typed
 * parameters, so callers can hold render nodes without naming the class. Each cast assumes the
 * argument really is a RenderNode. The class also resolves the screen corner radius: window insets
 * on API 31+, otherwise a cached system dimension.
 */
package app.drawing;

import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;




public abstract class RenderNodeUtils {

    /**
     * Places the node at the origin with the given size before recording starts. The returned
     * canvas is used until endRecording2 is called on the same node.
     */
    public static Canvas beginRecording(int width, int height, Object node) {
        RenderNode renderNode = (RenderNode) node;
        renderNode.setPosition(0, 0, width, height);
        return renderNode.beginRecording();
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        // clipOutPath exists from API 26; older versions get the same subtraction through
        // Region.Op.DIFFERENCE.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
    }

    public static void drawRenderNode(Canvas target, Object node) {
        target.drawRenderNode((RenderNode) node);
    }

    public static void endRecording2(Object result) {
        ((RenderNode) result).endRecording();
    }

    /**
     * A negative value means not yet resolved. getCornerRadius fills it from system resources
     * once, then reuses it.
     */
    public static float cachedCornerRadius = -1f;

    /**
     * A null node counts as having no display list, so callers can pass a node that was never
     * created.
     */
    public static boolean hasDisplayList2(Object result) {
        if (result == null) return false;
        return ((RenderNode) result).hasDisplayList();
    }

    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static float getCornerRadius(View view) {
        if (Build.VERSION.SDK_INT >= 31) {
            WindowInsets insets = view != null ? view.getRootWindowInsets() : null;
            // With insets present the radius starts at 0, so a missing top-left corner returns 0
            // without reaching the resource fallback. With no view or no insets it stays -1 and
            // falls through to the cache.
            float radius = insets == null ? -1f : 0f;

            if (insets != null) {
                RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);

                if (corner != null) {
                    radius = corner.getRadius();
                }
            }
            if (radius >= 0f) {
                return radius;
            }
        }
        if (cachedCornerRadius < 0f) {
            float fallback = 0f;
            try {
                Resources resources = Resources.getSystem();
                // Tries the top-corner dimension first, then the generic one if the first is
                // missing or zero. Any lookup exception leaves the value at 0.
                int id = resources.getIdentifier("rounded_corner_radius_top", "dimen", "android");

                if (id != 0) {
                    fallback = resources.getDimensionPixelSize(id);
                }
                if (fallback <= 0f) {
                    id = resources.getIdentifier("rounded_corner_radius", "dimen", "android");

                    if (id != 0) {
                        fallback = resources.getDimensionPixelSize(id);
                    }
                }
            } catch (Exception ignored) {}

            // Clamping keeps the cached value at zero or more, so later calls skip the resource
            // lookup.
            cachedCornerRadius = Math.max(0f, fallback);
        }
        return cachedCornerRadius;
    }

    public static void setNodeAlpha(Object result, float alpha) {
        ((RenderNode) result).setAlpha(alpha);
    }

    public static void applyBlendMode(int mode, Paint paint) {
        BlendMode blendMode;

        // Modes 1..6 set a blend mode: the Porter-Duff masks first, then the lighting blends. Any
        // other value clears it with null.
        switch (mode) {
            default -> blendMode = null;
            case 1 -> blendMode = BlendMode.SRC_IN;
            case 2 -> blendMode = BlendMode.DST_IN;
            case 3 -> blendMode = BlendMode.DST_OUT;
            case 4 -> blendMode = BlendMode.SRC_ATOP;
            case 5 -> blendMode = BlendMode.OVERLAY;
            case 6 -> blendMode = BlendMode.SOFT_LIGHT;
        }

        paint.setBlendMode(blendMode);
    }

    public static void setBlur(Object node, float blurRadius) {
        RenderEffect effect = null;

        // A radius of zero or less removes any effect instead of creating a zero-radius blur.
        if (blurRadius > 0.0f) {
            effect = RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP);
        }

        ((RenderNode) node).setRenderEffect(effect);
    }

    public static void setBlurColorFilter(Object node, float blur, float[] matrix) {
        RenderNode renderNode = (RenderNode) node;
        // The blur is the input effect, so it runs first and the color matrix is applied to the
        // blurred result.
        RenderEffect effect = RenderEffect.createColorFilterEffect(
                new ColorMatrixColorFilter(matrix),
                RenderEffect.createBlurEffect(blur, blur, Shader.TileMode.CLAMP)
        );
        renderNode.setRenderEffect(effect);
    }

    public static ColorFilter createBlendModeColorFilter(int color) {
        // SRC_IN repaints drawn pixels in the given color while keeping their alpha, which tints
        // an icon or mask.
        return new BlendModeColorFilter(color, BlendMode.SRC_IN);
    }
}
