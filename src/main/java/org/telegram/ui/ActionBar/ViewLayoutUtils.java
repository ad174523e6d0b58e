/*
 * Static helpers of two kinds: integer and float arithmetic that turns pixel sizes, dp amounts and
 * drawable intrinsic dimensions into layout positions, and short wrappers that make several setter
 * calls on a view, animator, drawable or bulletin at once. The class has no fields, so calls share
 * no state. Dp arguments go through AndroidUtilities.dp before they are combined with pixel
 * values.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.glass.BackgroundDrawable;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Cells.TextItemCell;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.ThemeActivity;

public abstract class ViewLayoutUtils {

    /**
     * Integer division runs before the subtraction, so width 25, divisor 2 and end 100 give 100 -
     * 12 = 88; a zero divisor throws ArithmeticException.
     */
    public static int computeDrawableEndX(int divisor, int end, Drawable drawable) {
        return end - drawable.getIntrinsicWidth() / divisor;
    }

    /**
     * Keeps a position inset by dp from size but never past limit: if dp(16) is 32, size 400 and
     * limit 300 give min(300, 368) = 300.
     */
    public static int clampToEdgeInset(float dp, int size, int limit) {
        return Math.min(limit, size - AndroidUtilities.dp(dp));
    }

    public static int offsetFromEdge(float dp, int size, int offset) {
        return size - AndroidUtilities.dp(dp) + offset;
    }

    /**
     * value 30, divisor 60, base 1 and scale 0.5 give (1 - 0.5) * 0.5 = 0.25; a zero divisor
     * yields an infinite or NaN result rather than an exception.
     */
    public static float computeScaledFraction(float value, float divisor, float base, float scale) {
        return (base - value / divisor) * scale;
    }

    /**
     * Subtracts both the converted dp and the offset, unlike offsetFromEdge, which adds its
     * offset: dp as 16px, offset 10 and size 200 give 174.
     */
    public static int insetFromEnd(float dp, int offset, int size) {
        return size - (AndroidUtilities.dp(dp) + offset);
    }

    public static int computeDrawableTopOffset(int divisor, int top, Drawable drawable) {
        return drawable.getIntrinsicHeight() / divisor + top;
    }

    /**
     * The returned pixel value depends only on dp and not on the view.
     */
    public static int configureTextView(TextView view, int unit, float size, int gravity, float dp) {
        view.setTextSize(unit, size);
        view.setGravity(gravity);
        return AndroidUtilities.dp(dp);
    }

    public static TextPaint createTypefacePaint(TextPaint paint, int flags) {
        paint.setTypeface(AndroidUtilities.getDefaultTypeface());
        return new TextPaint(flags);
    }

    public static ImageView createImageView(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        return view;
    }

    public static TextView addViewAndCreateTextView(LinearLayout layout, TextView view, LinearLayout.LayoutParams params, Context context) {
        layout.addView(view, params);
        return new TextView(context);
    }

    public static ActionBarThemeHelper createAndInitialize(int mode, Activity activity, ThemeResourceProvider provider, boolean enabled) {
        ActionBarThemeHelper helper = new ActionBarThemeHelper(mode, activity, provider, enabled);
        helper.initialize();
        return helper;
    }

    public static void setLocalizedText(float size, int flags, int unit, TextView view, String key) {
        view.setText(LocaleController.getString(flags, key));
        view.setTextSize(unit, size);
    }

    public static void setOvershootInterpolator(float tension, ValueAnimator animator) {
        animator.setInterpolator(new OvershootInterpolator(tension));
    }

    /**
     * The raw ArrayList accepts any list, and each call appends one new TextItemCell at the end.
     */
    public static void addItemToList(int id, String text, ArrayList list) {
        list.add(new TextItemCell(id, text));
    }

    public static void presentThemeActivity(int themeId, BaseFragment fragment) {
        fragment.presentFragment(new ThemeActivity(themeId));
    }

    public static void startAnimatorWithInterpolator(ViewPropertyAnimator animator, Easing interpolator, long duration) {
        animator.setInterpolator(interpolator).setDuration(duration).start();
    }

    /**
     * The int size is widened to float and forwarded unchanged.
     */
    public static void applyTextSize(TextView view, int unit, int size, int lines, int maxLines) {
        setTextSizeAndLines(view, unit, size, lines, maxLines);
    }

    /**
     * setLines fixes both the minimum and the maximum line count, so the following setMaxLines
     * then replaces only the maximum.
     */
    public static void setTextSizeAndLines(TextView view, int unit, float size, int lines, int maxLines) {
        view.setTextSize(unit, size);
        view.setLines(lines);
        view.setMaxLines(maxLines);
    }

    /**
     * The corner radius is used as given, while only the inset goes through dp conversion.
     */
    public static void setSizeAndMargin(BackgroundDrawable drawable, float size, float dp) {
        drawable.setCornerRadius(size);
        drawable.setInset(AndroidUtilities.dp(dp));
    }

    public static void appendLocalizedString(String key, int flags, StringBuilder builder, String suffix) {
        builder.append(LocaleController.getString(flags, key));
        builder.append(suffix);
    }

    public static void sendLocalizedText(String key, int flags, BulletinFactory factory) {
        factory.createTextBulletin(LocaleController.getString(flags, key)).show();
    }

    /**
     * The text passes through AndroidUtilities.formatText, and the bulletin is shown at once.
     */
    public static void sendFormattedText(String text, BulletinFactory factory, int iconRes, int color) {
        factory.createIconBulletin(iconRes, color, AndroidUtilities.formatText(text)).show();
    }

    /**
     * Max is applied first and min last, so min wins when min exceeds max: a 5, b 7, max 10 and
     * min 0 give 10.
     */
    public static float clampSum(float a, float b, float max, float min) {
        return Math.max(min, Math.min(max, a + b));
    }

    /**
     * The subtraction comes before integer division, which truncates: size 100, dp as 10px and
     * divisor 3 give 30.
     */
    public static int computeDividedSpace(float dp, int size, int divisor) {
        return (size - AndroidUtilities.dp(dp)) / divisor;
    }

    public static int computeDrawableStartX(int divisor, int start, Drawable drawable) {
        return drawable.getIntrinsicWidth() / divisor + start;
    }

    /**
     * value 10, offset 20, divisor 5 and min 0 give max(0, -2) = 0.
     */
    public static float computeClampedRatio(float value, float offset, float divisor, float min) {
        return Math.max(min, (value - offset) / divisor);
    }

    /**
     * scale multiplies only the converted dp, so dp as 8px, scale 3 and size 100 give 76.
     */
    public static int computeScaledInset(float dp, int scale, int size) {
        return size - AndroidUtilities.dp(dp) * scale;
    }

    public static int computeDrawableBottomY(int divisor, int bottom, Drawable drawable) {
        return bottom - drawable.getIntrinsicHeight() / divisor;
    }

    /**
     * value 9, divisor 3, offset 2 and max 4 give min(4, 5) = 4.
     */
    public static float computeClampedSum(float value, float divisor, float offset, float max) {
        return Math.min(max, value / divisor + offset);
    }

    /**
     * mode should be a View.MeasureSpec mode constant, and it is packed together with the enlarged
     * size into one int.
     */
    public static int makeExactMeasureSpec(float dp, int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(dp) + size, mode);
    }
}
