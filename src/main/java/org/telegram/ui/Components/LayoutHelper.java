/*
 * Turns dp sizes and margins into FrameLayout and LinearLayout params. Every public method except
 * createFramePx ends in makeFrame or makeLinear; createWithGravity is among them and yields linear
 * params. The wrappers differ only in argument order and in which fields they leave at the
 * defaults of NO_GRAVITY, zero margins and, for linear params, weight 0. Each call returns new
 * params, so callers may change them freely.
 */
package org.telegram.ui.Components;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * Layout params in dp: a size below zero is MATCH_PARENT (-1) or WRAP_CONTENT (-2), other sizes
 * and the margins are dp. The many other names of these methods that callers use hand on to the
 * few makers at the top; LayoutParamsFactory in several packages is this class under another name.
 */
public class LayoutHelper {
    /**
     * These are the two negative sizes that size() passes through, equal to the platform's own
     * MATCH_PARENT and WRAP_CONTENT values.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    /**
     * Any negative dp is cast, not converted: -1 and -2 stay special sizes, and a fraction such as
     * -1.5 truncates toward zero to -1. Zero and positive values go through AndroidUtilities.dp.
     */
    private static int size(float dp) {
        return dp < 0 ? (int) dp : AndroidUtilities.dp(dp);
    }

    /**
     * Margins bypass size(), so a negative margin is a real negative dp offset and never
     * MATCH_PARENT.
     */
    private static FrameLayout.LayoutParams makeFrame(float w, float h, int gravity, float l, float t, float r, float b) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(w), size(h), gravity);
        params.setMargins(AndroidUtilities.dp(l), AndroidUtilities.dp(t), AndroidUtilities.dp(r), AndroidUtilities.dp(b));
        return params;
    }

    /**
     * Built like makeFrame, with the weight passed to the constructor and gravity set on the field
     * afterwards.
     */
    private static LinearLayout.LayoutParams makeLinear(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(w), size(h), weight);
        params.gravity = gravity;
        params.setMargins(AndroidUtilities.dp(l), AndroidUtilities.dp(t), AndroidUtilities.dp(r), AndroidUtilities.dp(b));
        return params;
    }

    // --- FrameLayout params ---

    public static FrameLayout.LayoutParams createFrame(float w, float h) {
        // Gives no gravity and no margins; most of the two-size wrappers below land here.
        return makeFrame(w, h, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    public static FrameLayout.LayoutParams createFrame(float w, float h, int gravity) {
        return makeFrame(w, h, gravity, 0, 0, 0, 0);
    }

    public static FrameLayout.LayoutParams createFrame(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameMatchParent() {
        // The only frame maker that needs no arguments.
        return makeFrame(MATCH_PARENT, MATCH_PARENT, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    /** Height first, in dp; the width (or MATCH_PARENT) and the margins in px. */
    public static FrameLayout.LayoutParams createFramePx(float h, int w, int gravity, int l, int t, int r, int b) {
        // Only the height passes through size(). w and the margins are used as given, so w must
        // already be px or a special size such as -1.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, size(h), gravity);
        params.setMargins(l, t, r, b);
        return params;
    }

    public static FrameLayout.LayoutParams c(float w, float h) {
        // c, e and d mirror the two-, three- and seven-argument createFrame forms.
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams e(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams d(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frame(float w, float h) {
        // The two-argument forms of frame, frameParams, createFrameSimple, createWrapFrame, sized,
        // create and createParams all give plain createFrame params.
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams frame(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams frame(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frameParams(float w, float h) {
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams frameParams(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameSimple(float w, float h) {
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams createWrapFrame(float w, float h) {
        // Despite the name, the sizes are taken as given; WRAP_CONTENT comes only from passing -2.
        return createFrame(w, h);
    }

    /** Height first. */
    public static FrameLayout.LayoutParams makeSizeParams(float h, float w) {
        // The arguments are swapped back: makeSizeParams(10, 20) gives width 20dp and height 10dp.
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams sized(float w, float h) {
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams create(float w, float h) {
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams createParams(float w, float h) {
        return createFrame(w, h);
    }

    public static FrameLayout.LayoutParams create(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameGravity(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameParams(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameWithGravity(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createGravityFrame(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams gravityParams(float w, float h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createBottomParams(float w, float h, int gravity) {
        // Adds no bottom gravity of its own; only the caller's gravity is applied.
        return createFrame(w, h, gravity);
    }

    /** Linear params, which callers also hand to frames (whose gravity they then lose). */
    public static LinearLayout.LayoutParams createWithGravity(float w, float h, int gravity) {
        // Goes to createLinear, so the result is LinearLayout params even though the methods
        // around it return frame params.
        return createLinear(w, h, gravity);
    }

    public static FrameLayout.LayoutParams centered(float w, float h, int gravity) {
        // Applies only the gravity passed in and adds no CENTER of its own.
        return createFrame(w, h, gravity);
    }

    /** A height given as a fraction of a dp (e.g. one px), with gravity. */
    public static FrameLayout.LayoutParams createFloatParams(float w, float h, int gravity) {
        // Plain createFrame: a fractional h is handed to AndroidUtilities.dp like any other
        // positive size.
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameInt(float w, float h, int gravity, float l, float t, float r, float b) {
        // Takes floats like the rest, and its sizes still go through size().
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameParamsWithMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameWithMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frameWithMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams makeFrameParams(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createButtonParams(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createParams(float w, float h, int gravity, float l, float t, float r, float b) {
        // This seven-argument createParams gives frame params, like its two-argument form.
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createParamsWithPadding(float w, float h, int gravity, float l, float t, float r, float b) {
        // Here l, t, r and b become margins, not padding.
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createWithMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        // With seven arguments createWithMargins gives frame params; with six, margins first, it
        // gives linear params through k.
        return makeFrame(w, h, gravity, l, t, r, b);
    }

    // --- LinearLayout params ---

    public static LinearLayout.LayoutParams createLinear(float w, float h) {
        // Weight 0 means the child keeps its measured size and takes none of the spare room.
        return makeLinear(w, h, 0, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinear(float w, float h, int gravity) {
        // Overload trap: createLinear(w, h, 1) with an int literal picks this gravity form; a
        // weight needs a float such as 1f.
        return makeLinear(w, h, 0, gravity, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinear(float w, float h, float weight) {
        return makeLinear(w, h, weight, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    /** A weighted child: weight first, then width and height in dp (-1 match, -2 wrap). */
    public static LinearLayout.LayoutParams createWeighted(float weight, int w, int h) {
        // Int sizes select this overload over the float one below, and both give the same params.
        return makeLinear(w, h, weight, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinear(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinear(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, weight, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams o(float w, float h) {
        // o, t and q are short aliases of the two-, seven- and eight-argument linear forms.
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams t(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams q(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, weight, gravity, l, t, r, b);
    }

    /** Margins first, then the size. */
    public static LinearLayout.LayoutParams k(float l, float t, float r, float b, float w, float h) {
        // The order is left, top, right, bottom, then width and height: k(4, 0, 4, 0, -1, -2)
        // gives 4dp side margins, full width and wrapped height.
        return makeLinear(w, h, 0, Gravity.NO_GRAVITY, l, t, r, b);
    }

    public static LinearLayout.LayoutParams linear(float w, float h) {
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams createLinearParams(float w, float h) {
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams createLinearSize(float w, float h) {
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams linearHeight(float w, float h) {
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams defaultParams() {
        // The -1 and -2 pass through size() unchanged.
        return createLinear(MATCH_PARENT, WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams createLinearSized(float w, float h, int gravity) {
        // The three-argument linear aliases all take gravity, so an int third argument is never a
        // weight here.
        return createLinear(w, h, gravity);
    }

    public static LinearLayout.LayoutParams createLinearWithGravity(float w, float h, int gravity) {
        return createLinear(w, h, gravity);
    }

    public static LinearLayout.LayoutParams linearWithGravity(float w, float h, int gravity) {
        return createLinear(w, h, gravity);
    }

    public static LinearLayout.LayoutParams makeOffsetParams(float w, float h, int gravity) {
        return createLinear(w, h, gravity);
    }

    public static LinearLayout.LayoutParams createLinearGravity(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        // createLinearWithMargins comes in two orders: this one size first, the six-argument one
        // margins first through k.
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams linearGravityMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        // As in the other seven-argument linear forms, weight is fixed at 0.
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams linearWithGravity(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams linearWithGravityMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams withMargins(float w, float h, int gravity, float l, float t, float r, float b) {
        // withMargins with seven arguments takes the size first; the six-argument form below takes
        // the margins first.
        return makeLinear(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(float l, float t, float r, float b, float w, float h) {
        // All six of these margins-first names hand their arguments straight to k in the same
        // order.
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams createLinearMargins(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams createLinearMargined(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams linearWithMargins(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams linearMargins(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams makeMarginParams(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams createWithMargins(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams withMargins(float l, float t, float r, float b, float w, float h) {
        return k(l, t, r, b, w, h);
    }

    /** Weight first, then the size. */
    public static LinearLayout.LayoutParams createWeighted(float weight, float w, float h) {
        // Gives the same params as the int overload; this one is chosen when either size is a
        // float.
        return makeLinear(w, h, weight, Gravity.NO_GRAVITY, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createWeightParams(float weight, float w, float h) {
        // The weight-first aliases keep createWeighted's order: createWeightParams(1f, 0, -2)
        // gives zero width, wrapped height and weight 1.
        return createWeighted(weight, w, h);
    }

    public static LinearLayout.LayoutParams createWeightedLinear(float weight, float w, float h) {
        return createWeighted(weight, w, h);
    }

    public static LinearLayout.LayoutParams makeWeightParams(float weight, float w, float h) {
        return createWeighted(weight, w, h);
    }

    public static LinearLayout.LayoutParams weightedLinear(float weight, float w, float h) {
        return createWeighted(weight, w, h);
    }

    /** Weight, size, then left, top and right margins. */
    public static LinearLayout.LayoutParams createWeighted(float weight, float w, float h, float l, float t, float r) {
        // The bottom margin is always 0 here; only the eight-argument forms set it.
        return makeLinear(w, h, weight, Gravity.NO_GRAVITY, l, t, r, 0);
    }

    public static LinearLayout.LayoutParams weighted(float weight, float w, float h, float l, float t, float r) {
        // weighted and weightedLinear with six arguments, and weightedLinearWithMargins, all keep
        // the zero bottom margin.
        return createWeighted(weight, w, h, l, t, r);
    }

    public static LinearLayout.LayoutParams weightedLinear(float weight, float w, float h, float l, float t, float r) {
        return createWeighted(weight, w, h, l, t, r);
    }

    public static LinearLayout.LayoutParams weightedLinearWithMargins(float weight, float w, float h, float l, float t, float r) {
        return createWeighted(weight, w, h, l, t, r);
    }

    /** Size, weight and gravity. */
    public static LinearLayout.LayoutParams createWeighted(float w, float h, float weight, int gravity) {
        // Four arguments select this size-first order, unlike the weight-first three-argument
        // createWeighted.
        return makeLinear(w, h, weight, gravity, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams weighted(float w, float h, float weight, int gravity) {
        // weighted with four arguments takes the size first, while the six-argument weighted takes
        // the weight first.
        return createWeighted(w, h, weight, gravity);
    }

    public static LinearLayout.LayoutParams linearParams(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        // The full form: every field is set, as with the eight-argument createLinear.
        return makeLinear(w, h, weight, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams weightedWithMargins(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        return makeLinear(w, h, weight, gravity, l, t, r, b);
    }
}
