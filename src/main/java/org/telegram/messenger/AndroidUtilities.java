/*
 * Static helpers shared across the UI. The class caches screen metrics read from the application
 * context when it loads, posts and cancels work on the application's main handler, builds styled
 * and clickable text from ** markers, formats counts, sizes, durations and links, and switches
 * system bar styling. Many methods forward to one core implementation or wrap a single platform
 * call, so behaviour lives in a few places: dp and dpf2 for scaling, runOnUIThread and
 * cancelRunOnUIThread for scheduling, replaceTags for markup. The density and display fields hold
 * real values only after checkDisplaySize has run with a non-null context.
 */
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
    /**
     * Starts at 1, so dp returns unscaled values when no context was available at class load;
     * checkDisplaySize overwrites it.
     */
    public static float density = 1f;
    /**
     * A mutable point that checkDisplaySize fills in place, so every holder of this reference, q
     * included, sees the update; getScreenSize hands out a copy instead.
     */
    public static final Point displaySize = new Point();
    /**
     * Pixel height of the platform status_bar_height dimension, or 0 when that resource is not
     * found.
     */
    public static int statusBarHeight = 0;
    public static int navigationBarHeight = 0;
    public static final RectF rectTmp = new RectF();
    public static final Rect tempRect = new Rect();
    /**
     * Same object as tempRect, not a second rectangle; writing through either name changes both.
     */
    public static final Rect tmpRect = tempRect;
    /**
     * Keyed by asset path and guarded by its own monitor in getTypeface; a failed load caches its
     * fallback, so the asset is not tried again.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    // the same measures under the short names the code uses
    public static float p = density;
    /**
     * q and P share the same objects as displaySize and rectTmp, so they stay current without
     * being reassigned.
     */
    public static Point q = displaySize;
    /**
     * m is refreshed together with statusBarHeight in checkDisplaySize.
     */
    public static int m = statusBarHeight;
    public static int n = navigationBarHeight;
    public static RectF P = rectTmp;

    static {
        // Runs once when the class loads. If the application context is not set yet, the call
        // returns early and the defaults above stay until checkDisplaySize is called again.
        checkDisplaySize(ApplicationLoader.applicationContext);
    }

    public static void checkDisplaySize(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = p = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        // Looks the dimension up by name in the platform package; getIdentifier yields 0 when it
        // is not found, and the next line turns that into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = m = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up so a small positive dp never collapses to 0 pixels: at density 2.625, dp(1) =
        // ceil(2.625) = 3. Negative values round toward zero, so dp(-1) = ceil(-2.625) = -2.
        return (int) Math.ceil(density * value);
    }

    public static int L(float value) {
        return dp(value);
    }

    public static float dpf2(float value) {
        if (value == 0) {
            return 0;
        }
        // The unrounded counterpart of dp: at density 2.625, dpf2(1) = 2.625.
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
        // Without the main handler the runnable is dropped silently, not kept for later.
        if (ApplicationLoader.applicationHandler == null) {
            return;
        }
        // A zero delay uses post, which queues the task behind work already pending; any other
        // delay goes through postDelayed. The runnable never runs inline, even when the caller is
        // already on the UI thread.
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

    /** The same; the delay the runnable was posted with does not matter to it. */
    public static void cancelRunOnUIThread(Runnable runnable, long delay) {
        cancelRunOnUIThread(runnable);
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        // Removes every queued posting of this same runnable instance, so callers must keep the
        // reference they posted; a lambda created anew at cancel time matches nothing.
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
        // Plain linear interpolation with no clamping: f = 1.5 from 0 to 10 gives 15.
        return a + f * (b - a);
    }

    public static float T1(float a, float b, float f) {
        return lerp(a, b, f);
    }

    public static int lerpInt(int a, int b, float f) {
        // Truncates toward zero: lerpInt(0, 10, 0.27f) = (int) 2.7 = 2, while the fraction-first
        // overload rounds the same input to 3.
        return (int) (a + f * (b - a));
    }

    /** The same, with the fraction first (rounded). */
    public static int lerpInt(float f, int a, int b) {
        // Math.round on a float gives an int and rounds halves up: f = 0.25 from 0 to 10 gives
        // round(2.5) = 3.
        return Math.round(a + f * (b - a));
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Uses the view's window token, so the view must be attached for the keyboard to close.
        // Flags of 0 hide it even when it was shown explicitly.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void v1(View view) {
        hideKeyboard(view);
    }

    public static void H3(View view) {
        showKeyboard(view);
    }

    /** The same short name for a runnable: takes it off the UI thread's queue. */
    public static void H3(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    /** Focuses the view and asks for the keyboard; true when the keyboard takes the request. */
    public static boolean showKeyboard(View view) {
        if (view == null) {
            return false;
        }
        // Focus is requested first because the input method acts on showSoftInput only for the
        // focused view. SHOW_IMPLICIT lets the system decline the request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            // The lookup and the creation happen under one lock, so two threads asking for the
            // same path create the typeface only once.
            Typeface t = typefaceCache.get(assetPath);
            if (t == null) {
                try {
                    t = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    // When the asset cannot be loaded, a system face is picked by substring of the
                    // path: "mono" wins first, then "medium" or "bold" gives DEFAULT_BOLD, and
                    // anything else gives DEFAULT. The fallback is cached like a loaded face.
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

    /** The medium typeface that titles and highlights use. */
    public static Typeface getTypeface() {
        return bold();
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
        // A null input yields an empty builder rather than null, so callers can always append to
        // it or set it.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (str == null) {
            return builder;
        }
        int start = 0;
        while (true) {
            // Each pass looks for an opening and a closing marker; an unpaired marker at the end
            // stays in the text literally.
            int open = str.indexOf("**", start);
            int close = open < 0 ? -1 : str.indexOf("**", open + 2);
            if (close < 0) {
                builder.append(str.substring(start));
                break;
            }
            // Markers are dropped and the inner text is made bold: "a **b** c" becomes "a b c"
            // with a bold span over "b" at 2 to 3.
            builder.append(str, start, open);
            int spanStart = builder.length();
            builder.append(str, open + 2, close);
            builder.setSpan(new StyleSpan(Typeface.BOLD), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Scanning resumes after the closing marker, so markers never nest: "**a**b**" bolds
            // "a" and keeps the last "**" as text.
            start = close + 2;
        }
        return builder;
    }

    public static SpannableStringBuilder replaceTags(CharSequence str) {
        // Converting to String drops any spans already on the input.
        return replaceTags(str == null ? null : str.toString());
    }

    public static SpannableStringBuilder U2(CharSequence str) {
        return replaceTags(str);
    }

    public static SpannableStringBuilder N2(CharSequence str) {
        return replaceTags(str);
    }

    /** Turns **text** into bold parts in the theme colour that run onClick when tapped (with underline if asked). */
    public static SpannableStringBuilder N2(CharSequence str, int colorKey, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider, Runnable onClick, boolean underline) {
        SpannableStringBuilder builder = replaceTags(str);
        int color = org.telegram.ui.ActionBar.Theme.getColor(colorKey, resourcesProvider);
        // Each bold span from replaceTags gets a clickable span over the same range. The StyleSpan
        // stays, so the text remains bold and also takes the colour, which is resolved once here
        // and does not follow later theme changes.
        for (StyleSpan bold : builder.getSpans(0, builder.length(), StyleSpan.class)) {
            builder.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onClick != null) {
                        onClick.run();
                    }
                }

                @Override
                public void updateDrawState(android.text.TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(underline);
                }
            }, builder.getSpanStart(bold), builder.getSpanEnd(bold), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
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
            // Replaces the window's whole soft input mode, including any visibility bits that were
            // set before.
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static void X2(Activity activity, int classGuid) {
        requestAdjustResize(activity, classGuid);
    }

    /** Runs task after view's next layout; at once when it is laid out with no layout pending (short name d0). */
    public static void d0(android.view.View view, Runnable task) {
        // A view that is already laid out with no layout pending would get no further layout
        // callback, so the task runs inline instead of waiting indefinitely.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            task.run();
            return;
        }
        view.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself before running the task, so it fires only for the
                // first layout that follows.
                v.removeOnLayoutChangeListener(this);
                task.run();
            }
        });
    }

    public static boolean addToClipboard(CharSequence text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is fixed. Any failure, such as a missing clipboard service, is logged
            // and reported as false.
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
            return true;
        } catch (Exception e) {
            FileLog.e(e);
        }
        return false;
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child, so a view with any other parent, or none, is
        // left where it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The activity behind the context (its short name), or null. */
    public static Activity W(Context context) {
        return findActivity(context);
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a context that bottoms out
        // without one, such as the application's, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static double computeLuminance(int color) {
        // Linearises the sRGB channels before weighting them, unlike computePerceivedBrightness.
        return Color.luminance(color);
    }

    public static float computePerceivedBrightness(int color) {
        // Weights the raw 0–255 channels with the Rec. 709 coefficients without linearising: pure
        // green gives 0.7152 and white gives 1.0.
        return (Color.red(color) * 0.2126f + Color.green(color) * 0.7152f + Color.blue(color) * 0.0722f) / 255f;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static int bottomInset = 0;
    /**
     * A single instance is shared by every caller.
     */
    public static final android.view.animation.Interpolator scrollInterpolator =
            new android.view.animation.DecelerateInterpolator(1.5f);

    public static SpannableStringBuilder formatTags(String str) {
        return replaceTags(str);
    }

    public static CharSequence formatText(CharSequence text) {
        return replaceTags(text);
    }

    public static CharSequence formatText(CharSequence text, boolean bold) {
        return replaceTags(text);
    }

    public static CharSequence formatStarsText(CharSequence text) {
        return replaceTags(text);
    }

    public static CharSequence formatMarkup(CharSequence text) {
        return replaceTags(text);
    }

    public static Typeface boldTypeface() {
        return bold();
    }

    public static Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    /** A side of a chat's width for the photo-size ladder: the larger side for big photos. */
    public static int getPhotoSize(boolean highQuality) {
        // Returns fixed sides, 2560 or 1280 pixels, whatever the screen.
        return highQuality ? 2560 : 1280;
    }

    public static int Z0(boolean highQuality) {
        return getPhotoSize(highQuality);
    }

    public static int getMinTabletSide() {
        // The shorter side of the cached display size in pixels, for example 1080 on a 1080×2400
        // screen; 0 until checkDisplaySize has filled it.
        return Math.min(displaySize.x, displaySize.y);
    }

    public static int Q0() {
        return getMinTabletSide();
    }

    public static Point getScreenSize() {
        // Returns a copy so callers cannot change the shared displaySize.
        return new Point(displaySize);
    }

    public static void adjustSaturation(android.graphics.ColorMatrix matrix, float saturation) {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        // setSaturation treats 1 as unchanged, so the argument is an offset: -1 gives grey and 0.5
        // gives 1.5× saturation. postConcat applies it after whatever the matrix already does.
        m.setSaturation(1f + saturation);
        matrix.postConcat(m);
    }

    public static void adjustBrightness(android.graphics.ColorMatrix matrix, float brightness) {
        // Brightness is a fraction of the 0–255 range added to each colour channel, so 0.1 adds
        // 25.5; alpha is left alone.
        float b = brightness * 255f;
        matrix.postConcat(new android.graphics.ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0}));
    }

    public static void setLightStatusBar(android.view.Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar bit and keeps the other visibility flags
        // already on the decor view.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** The same on a view that sets its own system UI flags (a full-screen dialog's root). */
    public static void setLightStatusBar(View view, boolean light) {
        int flags = view.getSystemUiVisibility();
        view.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(android.app.Dialog dialog, boolean light) {
        setLightStatusBar(dialog.getWindow(), light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightStatusBar(activity.getWindow(), light);
    }

    public static void k3(android.app.Dialog dialog, boolean light) {
        setLightStatusBar(dialog, light);
    }

    public static void p3(android.view.Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    public static void setLightNavigationBar(android.view.Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Styles the dialog's navigation bar for the colour it has now: dark buttons over a light bar
     * (perceived brightness above 0.721), else light ones. The other arguments are not used here.
     */
    public static void updateNavigationBar(android.app.Dialog dialog, int flags, boolean animated, Runnable onUpdate) {
        android.view.Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            setLightNavigationBar(window, computePerceivedBrightness(window.getNavigationBarColor()) > .721f);
        }
    }

    public static void setupDialogWindow(android.view.Window window) {
        if (window != null) {
            // Replaces the window's default background and sizing, so the content view alone
            // decides what is painted and where.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static void prepareWindow(android.view.Window window) {
        setupDialogWindow(window);
    }

    public static boolean isSafeToShow(Context context) {
        Activity activity = findActivity(context);
        // Reports true when no activity lies behind the context; otherwise an activity that is
        // finishing or destroyed blocks showing.
        return activity == null || !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void cancelAnimations(View view) {
        if (view != null) {
            // Cancels both the property animator and any view Animation, since each runs on its
            // own.
            view.animate().cancel();
            view.clearAnimation();
        }
    }

    public static void prepareForAnimation(View view) {
        cancelAnimations(view);
    }

    public static void prepareView(View view) {
        cancelAnimations(view);
    }

    /** The system bars' and cutout's insets, with withIme also the keyboard's. */
    public static androidx.core.graphics.Insets I0(androidx.core.view.WindowInsetsCompat insets, boolean withIme) {
        return getInsets(insets, withIme);
    }

    /** Sets the paint's colour. */
    public static void O3(android.graphics.Paint paint, int color) {
        paint.setColor(color);
    }

    public static void clearFocus(View view) {
        if (view != null) {
            view.clearFocus();
            hideKeyboard(view);
        }
    }

    /** 1500000 with unit 1000000 as "1.5M"; units of 1000 as "K". */
    public static String formatWholeNumber(int value, int unit) {
        // A unit of 0 falls back to 1000, so the division below is never by zero.
        if (unit == 0) {
            unit = 1000;
        }
        // Any unit of a million or more gets "M" and anything smaller gets "K", even a unit of 10.
        String suffix = unit >= 1000000 ? "M" : "K";
        float v = value / (float) unit;
        // Whole quotients print without a decimal: 3000/1000 gives "3K", 1500000/1000000 gives
        // "1.5M" and 1234/1000 gives "1.2K". The US locale keeps the dot as separator.
        String text = v == (int) v ? Integer.toString((int) v) : String.format(java.util.Locale.US, "%.1f", v);
        return text + suffix;
    }

    public static String o0(int value, int unit) {
        return formatWholeNumber(value, unit);
    }

    public static String formatFileSize(long size, boolean removeZero, boolean makeShort) {
        // Below 1024 bytes the raw count is printed without decimals, for example "512 B".
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = size;
        int i = -1;
        // Divides at least once, then keeps dividing while the value is still 1024 or more and a
        // larger unit remains: 1536 gives "1.5 KB". Past TB the number just grows.
        do {
            v /= 1024;
            i++;
        } while (v >= 1024 && i < units.length - 1);
        String text = String.format(java.util.Locale.US, "%.1f", v);
        // With removeZero, "2.0 MB" becomes "2 MB" and "2.5 MB" is left as is.
        if (removeZero && text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + " " + units[i];
    }

    public static String i0(long size, boolean removeZero, boolean makeShort) {
        return formatFileSize(size, removeZero, makeShort);
    }

    /** Seconds as "1h 2m", "3m 4s" or "5s"; with fullFormat, zero parts are kept. */
    public static String formatDuration(int seconds, boolean fullFormat, boolean shortUnits) {
        // Splits into hours, minutes within the hour, and seconds: 3725 gives h = 1, m = 2, sec =
        // 5.
        int h = seconds / 3600, m = seconds / 60 % 60, sec = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("h");
        }
        // With fullFormat, a zero minute prints as "0m" only when there are hours; without it a
        // zero minute is skipped.
        if (m > 0 || fullFormat && h > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(m).append("m");
        }
        // Seconds also print when nothing else did, so 0 gives "0s". 3725 gives "1h 2m 5s"; 3600
        // gives "1h", or "1h 0m 0s" with fullFormat.
        if (sec > 0 || sb.length() == 0 || fullFormat) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(sec).append("s");
        }
        return sb.toString();
    }

    /** A link for display: without scheme and, unless keepPath, without the path. */
    public static String formatUrl(String url, boolean keepPath) {
        if (url == null) {
            return "";
        }
        String s = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        if (!keepPath) {
            // Cuts at the first slash, so "a.org/x?q" shortens to "a.org"; a query with no path
            // before it is kept.
            int slash = s.indexOf('/');
            if (slash >= 0) {
                s = s.substring(0, slash);
            }
        }
        return s;
    }

    /** A link made openable: https:// added when it has no scheme; with trim, spaces dropped. */
    public static String cleanUrl(String url, boolean trim) {
        if (url == null) {
            return null;
        }
        if (trim) {
            url = url.trim();
        }
        if (!url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            url = "https://" + url;
        }
        return url;
    }

    public static String formatName(String name) {
        // Trims, then collapses each whitespace run to one space: "  a \n b " gives "a b".
        return name == null ? "" : name.trim().replaceAll("\\s+", " ");
    }

    public static String normalizeText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String L3(String text) {
        // The root locale keeps lowercasing independent of the device language.
        return text == null ? "" : text.trim().toLowerCase(java.util.Locale.ROOT);
    }

    public static boolean g(CharSequence text) {
        return addToClipboard(text);
    }

    public static boolean copyToClipboard(CharSequence text) {
        return addToClipboard(text);
    }

    public static void announce(String text) {
        h2(text);
    }

    /** Has accessibility services read the text out. */
    public static void h2(String text) {
        Context context = ApplicationLoader.applicationContext;
        android.view.accessibility.AccessibilityManager am = context == null ? null
                : (android.view.accessibility.AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Nothing is sent when no accessibility service is enabled.
        if (am != null && am.isEnabled()) {
            android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain();
            // TYPE_ANNOUNCEMENT has services speak the text without any view taking focus.
            event.setEventType(android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    /** A light tap felt on the view, as a choice is made. */
    public static void Y3(View view) {
        if (view != null) {
            // No override flag is passed, so the user's haptic feedback setting decides whether
            // the tap is felt.
            view.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    public static void C3(View view) {
        showKeyboard(view);
    }

    public static boolean isLowEndDevice() {
        // Treats two or fewer available cores as low-end; the count is what the runtime may use at
        // the moment of the call.
        return Runtime.getRuntime().availableProcessors() <= 2;
    }

    public static boolean shouldAnimateTheme() {
        return !isLowEndDevice();
    }

    public static void post(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void postRunnable(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void postEvent(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void postToUIThread(Runnable runnable) {
        runOnUIThread(runnable);
    }

    public static void postToUIThread(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delay) {
        runOnUIThread(runnable, delay);
    }

    /** Shakes a view sideways by x dp, then calls back. */
    public static void shakeView(float x, View view, Runnable onEnd) {
        if (view == null) {
            return;
        }
        // Cancels any running shake first, so a new one starts from the current position instead
        // of stacking end actions.
        view.animate().cancel();
        // Each step moves to x dp in 50 ms, then recurses with -x/2. From 2 the positions are 2,
        // -1, 0.5, -0.25; at that point |x| < 0.5, so the view returns to 0 and onEnd runs.
        view.animate().translationX(dp(x)).setDuration(50).withEndAction(() -> {
            if (Math.abs(x) < 0.5f) {
                view.setTranslationX(0);
                if (onEnd != null) {
                    onEnd.run();
                }
            } else {
                shakeView(-x / 2f, view, onEnd);
            }
        }).start();
    }

    public static void shakeView(View view) {
        shakeView(2f, view, null);
    }

    public static void shakeView(View first, View second, Runnable onEnd) {
        // Both views shake at once with the same step sequence; only the second one reports
        // completion.
        shakeView(2f, first, null);
        shakeView(2f, second, onEnd);
    }

    public static void D3(float x, View view, Runnable onEnd) {
        shakeView(x, view, onEnd);
    }

    public static void shakeError(View view) {
        shakeView(view);
    }

    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current.
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /** The app's log folder (created when missing). */
    public static java.io.File getLogsDir() {
        java.io.File dir = new java.io.File(ApplicationLoader.applicationContext.getFilesDir(), "logs");
        // The folder is returned whether or not mkdirs succeeds; mkdirs also returns false when
        // the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static java.io.File P0() {
        return getLogsDir();
    }

    /** The root views of the app's windows, the lowest first (popups and dialogs lie over the activity); null if unknown. */
    @SuppressWarnings("unchecked")
    public static java.util.List<View> getVisibleViews() {
        try {
            // Reaches the platform's internal window list by reflection. Any failure, including
            // refused access, yields null instead of an exception, and the list is copied so later
            // window changes do not alter the caller's snapshot.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) views.get(instance));
        } catch (Throwable e) {
            return null;
        }
    }

    /** Makes the whole text a link in the colour of colorKey, without underline, that runs the action. */
    public static CharSequence makeClickable(String text, int colorKey, int flags, Runnable action, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void updateDrawState(android.text.TextPaint paint) {
                paint.setUnderlineText(false);
                // The colour is looked up at every draw, so it follows theme changes, unlike N2,
                // which fixes it when the text is built.
                paint.setColor(org.telegram.ui.ActionBar.Theme.getColor(colorKey, resourcesProvider));
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The source with its first placeholder replaced by replacement (spans kept); the source itself when the placeholder is absent. */
    public static CharSequence replaceCharSequence(CharSequence source, CharSequence replacement, String placeholder) {
        // Only the first occurrence is replaced: with "%s" as placeholder, "a %s b %s" keeps its
        // second "%s".
        int at = android.text.TextUtils.indexOf(source, placeholder);
        if (at < 0) {
            return source;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        // Replacing inside a SpannableStringBuilder copy keeps the spans of both the source and
        // the replacement.
        builder.replace(at, at + placeholder.length(), replacement);
        return builder;
    }

    /** Makes the whole text a link that runs the action. */
    public static CharSequence makeClickable(String text, Runnable action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // There is no updateDrawState override, so the default ClickableSpan look (link colour,
        // underline) applies.
        builder.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (action != null) {
                    action.run();
                }
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Saves the bitmap into the app's cache under name and returns its file Uri. */
    public static android.net.Uri saveBitmapToUri(android.graphics.Bitmap bitmap, String name, android.graphics.Bitmap.CompressFormat format) {
        // The name is fixed within the cache folder, so a second save under the same name
        // overwrites the first.
        java.io.File file = new java.io.File(ApplicationLoader.applicationContext.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // 87 is the quality hint for lossy formats; PNG ignores it.
            bitmap.compress(format, 87, out);
            return android.net.Uri.fromFile(file);
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    public static void addLinks(android.text.Spannable text, int mask, boolean internalOnly, boolean removeOld) {
        // A mask of 0 means web links only.
        android.text.util.Linkify.addLinks(text, mask == 0 ? android.text.util.Linkify.WEB_URLS : mask);
    }

    /** Lets the window draw behind the system bars; its content takes the insets itself. */
    public static void S(android.view.Window window) {
        // setDecorFitsSystemWindows exists from API 30 on, so older versions are left unchanged.
        if (window != null && android.os.Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        }
    }

    /** Whether a maps app is installed to open a location in. */
    /**
     * The picture of a static map of the place, w x h points at the zoom (scale -1: the screen's
     * density, at most 2), with a marker when asked.
     */
    public static qb_2 getStaticMapLocation(int account, double lat, double lon, int w, int h, boolean marker, int zoom, int scale) {
        // A positive scale is used as given. Otherwise the density is rounded up and capped at 2,
        // so density 1 stays 1, 1.5 becomes 2 and 3 becomes 2.
        int pictureScale = scale > 0 ? scale : Math.min(2, (int) Math.ceil(density));
        return ImageLocationFactory.forWebFile(MapUrlBuilder.build(account, lat, lon, w, h, marker, zoom, pictureScale));
    }

    public static boolean isMapsInstalled(Object owner) {
        try {
            // Checks by looking up a fixed maps package; getPackageInfo throws when it is absent,
            // which reports false.
            ApplicationLoader.applicationContext.getPackageManager().getPackageInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMapAvailable(Object owner) {
        return isMapsInstalled(owner);
    }

    /** The icon of a file by its name (m1): the file icon, 0 for a file without a name. */
    public static int m1(String fileName, boolean media) {
        // Every non-empty name gets the same drawable, whatever media is.
        return android.text.TextUtils.isEmpty(fileName) ? 0 : org.zenlygram.android.R.drawable.files_file;
    }

    /** The text of a raw resource (w2), read as UTF-8 through the context or the application's; null when it can't be read. */
    public static String w2(Context context, int resId) {
        Context ctx = context != null ? context : ApplicationLoader.applicationContext;
        // try-with-resources closes the raw stream even when reading fails. Any error, such as an
        // unknown id, is logged and yields null.
        try (java.io.InputStream in = ctx.getResources().openRawResource(resId)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads 4 KB chunks to the end of the stream and decodes only once all bytes are in,
            // so a multi-byte UTF-8 character is never split across chunks.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    /** The default text colour of the theme (black text on white). */
    public static int getDefaultColor() {
        return org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlackText);
    }

    /** Shows the drawable res in an image view, when there is one. */
    public static void setIcon(android.widget.ImageView view, int res) {
        if (view != null) {
            view.setImageResource(res);
        }
    }

    /**
     * Opens a local file in the app that views its type (mime); from Android 7 on it goes through
     * the app's FileProvider, as a raw file address may not leave the app there. Nothing happens
     * for a missing file or activity.
     */
    public static void openFile(java.io.File file, Object message, String mime, Activity activity, Object resourcesProvider, boolean restrict) {
        if (file == null || !file.exists() || activity == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.os.Build.VERSION.SDK_INT >= 24
                ? androidx.core.content.FileProvider.getUriForFile(activity, r0_2.b() + ".provider", file)
                : android.net.Uri.fromFile(file), mime);
        // The read grant lets the receiving app open the content Uri.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app handles the type, ActivityNotFoundException is thrown; it is logged
            // here, not passed on.
            activity.startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /** The text between the first "**" pair (or the whole text without one) becomes a link that runs onClick. */
    public static SpannableStringBuilder replaceLinkTag(String text, Runnable onClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        int start = builder.toString().indexOf("**");
        int end = start >= 0 ? builder.toString().indexOf("**", start + 2) : -1;
        if (start >= 0 && end > start) {
            // The closing marker is deleted first so the opening marker's index stays valid, and
            // end then moves back 2 for the removed opener: "a **b** c" gives "a b c" with the
            // link over 2 to 3.
            builder.delete(end, end + 2);
            builder.delete(start, start + 2);
            end -= 2;
        } else {
            // Without a marker pair the whole text becomes the link; an empty text gets an empty
            // span.
            start = 0;
            end = builder.length();
        }
        builder.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Draws the text's links without an underline (and bold when bold). */
    public static CharSequence applyLinkStyle(CharSequence text, boolean bold) {
        if (!(text instanceof android.text.Spannable)) {
            return text;
        }
        android.text.Spannable spannable = (android.text.Spannable) text;
        // Only ClickableSpans already present are restyled. A plain String is not Spannable and
        // comes back unchanged.
        for (android.text.style.ClickableSpan span : spannable.getSpans(0, spannable.length(), android.text.style.ClickableSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // A separate CharacterStyle is layered over the same range to turn off the underline
            // and fake bold. The input is changed in place and then returned.
            spannable.setSpan(new android.text.style.CharacterStyle() {
                @Override
                public void updateDrawState(android.text.TextPaint paint) {
                    paint.setUnderlineText(false);
                    if (bold) {
                        paint.setFakeBoldText(true);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    /** The insets of the system bars and display cutout (with the keyboard's too when withIme). */
    public static androidx.core.graphics.Insets getInsets(androidx.core.view.WindowInsetsCompat insets, boolean withIme) {
        // Combines the type masks, so one Insets value covers, per side, the insets of every
        // included type.
        int types = androidx.core.view.WindowInsetsCompat.Type.systemBars() | androidx.core.view.WindowInsetsCompat.Type.displayCutout();
        if (withIme) {
            types |= androidx.core.view.WindowInsetsCompat.Type.ime();
        }
        return insets.getInsets(types);
    }
}
