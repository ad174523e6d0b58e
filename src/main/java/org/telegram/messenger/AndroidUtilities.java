package org.telegram.messenger;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

/**
 * Screen measures, the UI thread, keyboard, typefaces and text helpers that the app's code asks for.
 * Short names (L, e3, f3, r, ...) are the ones part of the code calls; they hand on to the readable ones.
 */
public class AndroidUtilities {
    public static float density = 1f;
    public static final Point displaySize = new Point();
    public static int statusBarHeight = 0;
    public static int navigationBarHeight = 0;
    public static final RectF rectTmp = new RectF();
    public static final Rect tempRect = new Rect();
    public static final Rect tmpRect = tempRect;
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    // the same measures under the short names the code uses
    public static float p = density;
    public static Point q = displaySize;
    public static int m = statusBarHeight;
    public static int n = navigationBarHeight;
    public static RectF P = rectTmp;

    static {
        checkDisplaySize(ApplicationLoader.applicationContext);
    }

    public static void checkDisplaySize(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = p = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = m = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static int L(float value) {
        return dp(value);
    }

    public static float dpf2(float value) {
        if (value == 0) {
            return 0;
        }
        return density * value;
    }

    public static float dpf(float value) {
        return dpf2(value);
    }

    public static float N(float value) {
        return dpf2(value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (ApplicationLoader.applicationHandler == null) {
            return;
        }
        if (delay == 0) {
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static void e3(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void f3(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void runOnUIThreadDelayed(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        if (ApplicationLoader.applicationHandler != null && runnable != null) {
            ApplicationLoader.applicationHandler.removeCallbacks(runnable);
        }
    }

    public static void r(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    public static void cancelRunnable(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    public static void cancelRunOnUiThread(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }

    public static float T1(float a, float b, float f) {
        return lerp(a, b, f);
    }

    public static int lerpInt(int a, int b, float f) {
        return (int) (a + f * (b - a));
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void v1(View view) {
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            Typeface t = typefaceCache.get(assetPath);
            if (t == null) {
                try {
                    t = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    t = assetPath.contains("mono") ? Typeface.MONOSPACE
                            : assetPath.contains("medium") || assetPath.contains("bold") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                }
                typefaceCache.put(assetPath, t);
            }
            return t;
        }
    }

    public static Typeface o1(String assetPath) {
        return getTypeface(assetPath);
    }

    public static Typeface bold() {
        return getTypeface("fonts/rmedium.ttf");
    }

    public static Typeface o() {
        return bold();
    }

    public static Typeface getBoldTypeface() {
        return bold();
    }

    public static Typeface getMediumTypeface() {
        return bold();
    }

    /** Turns **text** into bold spans. */
    public static SpannableStringBuilder replaceTags(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (str == null) {
            return builder;
        }
        int start = 0;
        while (true) {
            int open = str.indexOf("**", start);
            int close = open < 0 ? -1 : str.indexOf("**", open + 2);
            if (close < 0) {
                builder.append(str.substring(start));
                break;
            }
            builder.append(str, start, open);
            int spanStart = builder.length();
            builder.append(str, open + 2, close);
            builder.setSpan(new StyleSpan(Typeface.BOLD), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = close + 2;
        }
        return builder;
    }

    public static SpannableStringBuilder replaceTags(CharSequence str) {
        return replaceTags(str == null ? null : str.toString());
    }

    public static SpannableStringBuilder U2(CharSequence str) {
        return replaceTags(str);
    }

    public static SpannableStringBuilder N2(CharSequence str) {
        return replaceTags(str);
    }

    public static SpannableStringBuilder T2(CharSequence str) {
        return replaceTags(str);
    }

    public static boolean isTablet() {
        return false;
    }

    public static boolean Q1() {
        return isTablet();
    }

    public static boolean O1() {
        return isTablet();
    }

    public static void requestAdjustResize(Activity activity, int classGuid) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static void X2(Activity activity, int classGuid) {
        requestAdjustResize(activity, classGuid);
    }

    public static boolean addToClipboard(CharSequence text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
            return true;
        } catch (Exception e) {
            FileLog.e(e);
        }
        return false;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static double computeLuminance(int color) {
        return Color.luminance(color);
    }

    public static float computePerceivedBrightness(int color) {
        return (Color.red(color) * 0.2126f + Color.green(color) * 0.7152f + Color.blue(color) * 0.0722f) / 255f;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
