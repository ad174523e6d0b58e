/*
 * Builds a table of default colours at class load, where each key constant is only the index that
 * key() hands out in declaration order, and answers colour, paint and drawable requests from it.
 * getColor looks a key up first in the overrides that setColor records, then in the defaults, and
 * passes the result through SaturationColors; the provider overloads hand the key to the provider
 * instead. Paints and drawables are found by string name in maps filled by the static block. The
 * remaining methods build shape, ripple and state-list drawables or mix colours, and all of this
 * state is static and shared by every screen.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.content.res.ColorStateList;

import org.telegram.ui.Cells.CellBackground;

import java.util.Arrays;
import java.util.HashMap;
import ui.color.SaturationColors;

/**
 * The app's colours, paints and drawables, by key, from one default (light) theme. A key is an int
 * index into the colour table; a screen's {@link ThemeResourceProvider} may override colours.
 */
public class Theme {
    /**
     * Holds the default colour for each key index and starts with room for 256 keys. It and
     * keyCount must stay declared above every key constant: static fields initialise in text
     * order, so key() would otherwise run against a null array.
     */
    private static int[] defaultColors = new int[256];
    /**
     * The next free index, which is also the number of keys made so far; f1 and getColor treat
     * only indexes below it as keys.
     */
    private static int keyCount;

    /**
     * Stores a default colour at the next index and returns that index as the key. When the table
     * is full it doubles, so adding the 257th key copies 256 slots into a 512-slot array; an
     * index, once returned, never changes.
     */
    private static int key(int defaultColor) {
        if (keyCount == defaultColors.length) {
            defaultColors = Arrays.copyOf(defaultColors, keyCount * 2);
        }
        defaultColors[keyCount] = defaultColor;
        return keyCount++;
    }

    /** A theme: its name and whether it is dark. */
    public static class ThemeInfo {
        /**
         * getKey returns this name unchanged.
         */
        public String name;
        /**
         * Read by isDark and q, and through currentTheme by isCurrentThemeDark.
         */
        public boolean dark;

        public ThemeInfo(String name, boolean dark) {
            this.name = name;
            this.dark = dark;
        }

        public boolean isDark() {
            return dark;
        }

        /**
         * Gives the same answer as isDark.
         */
        public boolean q() {
            return dark;
        }

        public String getKey() {
            return name;
        }
    }

    /**
     * This is the first key made, so i8 through o8 get indexes 0 to 6 in this order, which are the
     * values r8 holds.
     */
    public static final int i8 = key(0xffe56555);
    public static final int j8 = key(0xfff28c48);
    public static final int k8 = key(0xff8e85ee);
    public static final int l8 = key(0xff76c84d);
    public static final int m8 = key(0xff5fbed5);
    public static final int n8 = key(0xff549cdd);
    public static final int o8 = key(0xfff2749a);
    public static final int Ai = key(0xff3390ec);
    public static final int Bf = key(0xff8a8a8a);
    /**
     * COLOR_ACCENT has the same default as Ai but its own index, so calling setColor on one leaves
     * the other at its default; the same holds for every pair of keys with equal defaults.
     */
    public static final int COLOR_ACCENT = key(0xff3390ec);
    public static final int COLOR_ICON = key(0xff8a8a8a);
    public static final int COLOR_SECONDARY_TEXT = key(0xff8a8a8a);
    public static final int COLOR_TEXT = key(0xff222222);
    public static final int Cf = key(0xff8a8a8a);
    public static final int Ci = key(0xff222222);
    public static final int D6 = key(0xff8a8a8a);
    public static final int E8 = key(0xff222222);
    public static final int G6 = key(0xff222222);
    public static final int G8 = key(0xffffffff);
    public static final int Ge = key(0xfff0f0f0);
    public static final int Gf = key(0xff8a8a8a);
    public static final int Gi = key(0xff222222);
    public static final int H6 = key(0xff8a8a8a);
    /**
     * Its default has a low alpha byte, like the other selector keys, so it tints whatever lies
     * under it instead of covering it.
     */
    public static final int ITEM_PRESSED_KEY = key(0x0f000000);
    public static final int Kd = key(0xff3390ec);
    public static final int Kl = key(0xff3390ec);
    public static final int Li = key(0xff8a8a8a);
    public static final int M6 = key(0xffc0c0c0);
    public static final int N6 = key(0xff3390ec);
    public static final int Nl = key(0xfff0f0f0);
    public static final int We = key(0xff3390ec);
    public static final int Wl = key(0xff8a8a8a);
    public static final int Xe = key(0xffffffff);
    public static final int Zc = key(0xfff0f0f0);
    public static final int a7 = key(0xfff0f0f0);
    /** A pale panel of the accent, under the accent's text (the date panel's grid and its chosen chip). */
    public static final int accentColor = key(0xffeef6fe);
    public static final int accentText = key(0xff3390ec);
    public static final int backgroundColorKey = key(0xffffffff);
    public static final int badgeColorKey = key(0xff3390ec);
    public static final int buttonBackgroundKey = key(0xff3390ec);
    public static final int buttonColor = key(0xff3390ec);
    public static final int cardBackgroundColor = key(0xffffffff);
    public static final int checkBorderColor = key(0xffe0e0e0);
    public static final int checkColor = key(0xff3390ec);
    public static final int colorAccentText = key(0xff3390ec);
    public static final int colorBackground = key(0xffffffff);
    public static final int colorBlockBackground = key(0xffffffff);
    public static final int colorDivider = key(0xffe0e0e0);
    public static final int colorFill = key(0xffffffff);
    public static final int colorHintText = key(0xff8a8a8a);
    public static final int colorKeyBadge = key(0xff3390ec);
    public static final int colorKeyPositive = key(0xff3390ec);
    public static final int colorSelection = key(0x0f000000);
    public static final int colorSheetBackground = key(0xffffffff);
    public static final int colorStroke = key(0xffe0e0e0);
    public static final int colorSubtitle = key(0xff8a8a8a);
    public static final int colorSurface = key(0xffffffff);
    public static final int colorText = key(0xff222222);
    public static final int colorTitle = key(0xff222222);
    public static final int colorTitleText = key(0xff222222);
    public static final int d6 = key(0xffffffff);
    public static final int dialogLinkColor = key(0xff3390ec);
    public static final int dialogTextColor = key(0xff222222);
    public static final int dialogTextColorKey = key(0xff222222);
    public static final int grayTextColor = key(0xff8a8a8a);
    public static final int h5 = key(0xffffffff);
    public static final int i6 = key(0x0f000000);
    public static final int iconColor = key(0xff8a8a8a);
    public static final int id = key(0xff3390ec);
    public static final int j5 = key(0xff222222);
    public static final int jd = key(0xff3390ec);
    public static final int k5 = key(0xffe53935);
    public static final int keyActionBarAccent = key(0xff3390ec);
    public static final int keyAddIcon = key(0xff8a8a8a);
    public static final int keyBackground = key(0xffffffff);
    public static final int keyCheckMark = key(0xff3390ec);
    public static final int keyGradientFirst = key(0xff3390ec);
    public static final int keyGradientSecond = key(0xff3390ec);
    public static final int keyGrayBackground = key(0xfff0f0f0);
    public static final int keyLink = key(0xff3390ec);
    public static final int keyLinkText = key(0xff3390ec);
    public static final int keyListColor = key(0xff222222);
    public static final int keyRadio = key(0xff3390ec);
    public static final int keyRadioBackground = key(0xff3390ec);
    public static final int keyRadioChecked = key(0xff3390ec);
    public static final int keySearchBackground = key(0xffffffff);
    public static final int keySearchHint = key(0xff8a8a8a);
    public static final int keySearchText = key(0xff222222);
    public static final int keySecondaryText = key(0xff8a8a8a);
    public static final int keySelector = key(0x0f000000);
    public static final int keyShadow = key(0xffe0e0e0);
    public static final int keyTabText = key(0xff222222);
    public static final int keyText = key(0xff222222);
    public static final int keyWindowBackground = key(0xffffffff);
    public static final int key_actionBarHint = key(0xff8a8a8a);
    /**
     * CellTextDrawable builds its SRC_IN icon filter from this key, and a glass DoneButton uses it
     * as its text colour.
     */
    public static final int key_actionBarIcon = key(0xff8a8a8a);
    public static final int key_actionBarItems = key(0xff222222);
    /**
     * The ripple colour behind a glass DoneButton.
     */
    public static final int key_actionBarSelector = key(0x0f000000);
    public static final int key_actionBarSubtitle = key(0xff8a8a8a);
    public static final int key_actionBarText = key(0xff222222);
    public static final int key_background = key(0xffffffff);
    public static final int key_blockBackground = key(0xffffffff);
    public static final int key_blockText = key(0xffffffff);
    /**
     * The fill of a FILLED DoneButton's rounded pill.
     */
    public static final int key_buttonAccent = key(0xff3390ec);
    public static final int key_chat_inFileBackground = key(0xffffffff);
    public static final int key_chat_inFileIcon = key(0xff8a8a8a);
    public static final int key_chat_inFileSubtitle = key(0xff8a8a8a);
    public static final int key_chat_inFileTitle = key(0xff222222);
    public static final int key_chat_inLoader = key(0xff3390ec);
    public static final int key_chat_inLoaderSelected = key(0xff3390ec);
    public static final int key_chat_inMediaIcon = key(0xff8a8a8a);
    public static final int key_chat_inMediaIconSelected = key(0xff8a8a8a);
    public static final int key_chat_mediaInIcon = key(0xff8a8a8a);
    public static final int key_chat_mediaInIconSelected = key(0xff8a8a8a);
    public static final int key_chat_mediaLoader = key(0xff3390ec);
    public static final int key_chat_mediaLoaderSelected = key(0xff3390ec);
    public static final int key_chat_mediaProgress = key(0xff3390ec);
    public static final int key_chat_messageTextOut = key(0xff222222);
    public static final int key_code_bg_in = key(0xffffffff);
    public static final int key_code_bg_out = key(0xffffffff);
    public static final int key_deleteColor = key(0xffe53935);
    public static final int key_detailsArrow = key(0xff8a8a8a);
    /**
     * BottomSheet paints its content container in this colour, with 12dp top corners and square
     * bottom corners.
     */
    public static final int key_dialogBackground = key(0xffffffff);
    public static final int key_dialogTopBackground = key(0xffffffff);
    /**
     * The static block below reads this key straight from the default table for dividerPaint's
     * colour, not through getColor, so that paint does not see a setColor on this key.
     */
    public static final int key_divider = key(0xffe0e0e0);
    public static final int key_windowBackgroundWhite = key(0xffffffff);
    public static final int key_windowBackgroundWhiteGrayIcon = key(0xff8a8a8a);
    public static final int key_windowBackgroundWhiteValueText = key(0xff3390ec);
    /**
     * BottomSheet uses this colour for item text and for the title when P is true; when P is false
     * the title takes key_dialogTextGray.
     */
    public static final int key_dialogTextBlack = key(0xff222222);
    public static final int key_dialogTextGray = key(0xff8a8a8a);
    public static final int key_dialogButton = key(0xff3390ec);
    public static final int key_text_RedBold = key(0xffe53935);
    /** The background of a success-styled button. */
    public static final int key_buttonSuccess = key(0xff43a047);
    public static final int key_actionBarDefault = key(0xffffffff);
    public static final int key_actionBarDefaultTitle = key(0xff222222);
    public static final int key_actionBarDefaultIcon = key(0xff8a8a8a);
    public static final int key_actionBarDefaultSelector = key(0x0f000000);
    public static final int z9 = key(0xff8a8a8a);
    public static final int key_chat_outFileBackground = key(0xffdaf5c3);
    public static final int key_chat_outFileTitle = key(0xff222222);
    public static final int key_chat_outFileSubtitle = key(0xff6a9a5c);
    public static final int key_chat_outLoader = key(0xff78c272);
    public static final int key_chat_outLoaderSelected = key(0xff6ab564);
    public static final int key_chat_outMediaIcon = key(0xffefffde);
    public static final int key_chat_outMediaIconSelected = key(0xffe1f8cf);
    public static final int key_chat_outFileIcon = key(0xff78c272);
    public static final int B6 = key(0xff8a8a8a);
    public static final int Qi = key(0xff3390ec);
    public static final int Uc = key(0xff3390ec);
    public static final int ig = key(0xff8a8a8a);
    public static final int jg = key(0x403390ec);
    public static final int key_switchTrack = key(0xffb0b5ba);
    public static final int key_switchTrackChecked = key(0xff52ade9);
    public static final int key_undo_background = key(0xea272f38);
    public static final int key_undo_infoColor = key(0xffffffff);
    public static final int key_undo_cancelColor = key(0xff66bffa);
    public static final int key_dividerLayoutBackground = key(0xffe0e0e0);
    public static final int key_dividerShadow = key(0xffe0e0e0);
    public static final int key_fadeBackground = key(0x66000000);
    public static final int key_highlightText = key(0x0f000000);
    public static final int key_iconAccent = key(0xff8a8a8a);
    public static final int key_iconColor = key(0xff8a8a8a);
    public static final int key_latex_color = key(0xff222222);
    public static final int key_link_in = key(0xff3390ec);
    public static final int key_link_out = key(0xff3390ec);
    /**
     * The pressed colour in rowBackground and the colour of N0's selector without a background;
     * BottomSheet item rows use it too.
     */
    public static final int key_listSelector = key(0x0f000000);
    public static final int key_pageBackground = key(0xffffffff);
    public static final int key_passcodeDot = key(0xff3390ec);
    public static final int key_popupBackground = key(0xffffffff);
    public static final int key_searchHandles = key(0xff222222);
    public static final int key_searchHighlight = key(0x0f000000);
    public static final int key_subtitleText = key(0xff8a8a8a);
    public static final int key_tabActiveText = key(0xff3390ec);
    public static final int key_tabBackground = key(0xffffffff);
    public static final int key_tabText = key(0xff222222);
    public static final int key_textPrimary = key(0xff222222);
    public static final int key_textSecondary = key(0xff8a8a8a);
    public static final int key_titleText = key(0xff222222);
    public static final int key_walletTrashBackground = key(0xffe53935);
    public static final int key_walletTrashIcon = key(0xffe53935);
    public static final int key_windowBackground = key(0xffffffff);
    public static final int key_windowBackgroundGray = key(0xfff0f0f0);
    /**
     * Every MenuSubItem row gets its text colour from this key in its constructor.
     */
    public static final int key_windowBackgroundWhiteBlackText = key(0xff222222);
    public static final int key_windowBackgroundWhiteBlueHeader = key(0xff3390ec);
    public static final int key_windowBackgroundWhiteBlueText4 = key(0xff3390ec);
    public static final int key_windowBackgroundWhiteGrayText2 = key(0xff8a8a8a);
    public static final int key_windowBackgroundWhiteLinkText = key(0xff3390ec);
    public static final int kk = key(0xffe0e0e0);
    public static final int l6 = key(0xff3390ec);
    public static final int listSelectorColor = key(0x0f000000);
    public static final int m6 = key(0xff8a8a8a);
    public static final int markerKey = key(0xff8a8a8a);
    public static final int n6 = key(0xff3390ec);
    public static final int o7 = key(0xff3390ec);
    public static final int overlayColor = key(0x66000000);
    public static final int p7 = key(0xff3390ec);
    public static final int pj = key(0xffe0e0e0);
    public static final int primaryText = key(0xff222222);
    public static final int q5 = key(0xff3390ec);
    public static final int q6 = key(0xff222222);
    public static final int q7 = key(0xff8a8a8a);
    public static final int r5 = key(0xff8a8a8a);
    public static final int secondaryText = key(0xff8a8a8a);
    public static final int selectionBackgroundKey = key(0x0f000000);
    public static final int selectionKey = key(0x0f000000);
    public static final int selectorColor = key(0x0f000000);
    public static final int si = key(0xff222222);
    public static final int textColorKey = key(0xff222222);
    public static final int ti = key(0xff222222);
    public static final int tj = key(0xffffffff);
    public static final int ui = key(0xff222222);
    public static final int urgentText = key(0xffe53935);
    public static final int vi = key(0x15000000);
    public static final int w6 = key(0xff3390ec);
    public static final int warningColorKey = key(0xffe53935);
    public static final int wf_3 = key(0xffffffff);
    public static final int windowTextColor = key(0xff222222);
    public static final int xf = key(0x2e000000);
    public static final int y6 = key(0xff8a8a8a);
    public static final int yf = key(0xff8a8a8a);
    public static final int z6 = key(0xff8a8a8a);
    /**
     * This is the last key declared, so once the class is loaded keyCount equals zf plus one.
     */
    public static final int zf = key(0x60000000);

    /** The accent palette keys, in order. */
    public static final int[] r8 = {i8, j8, k8, l8, m8, n8, o8};

    /**
     * Every theme field below starts out pointing at this one object, so a change to one of its
     * fields shows through all of them until a field is reassigned.
     */
    public static final ThemeInfo defaultTheme = new ThemeInfo("Blue", false);
    public static ThemeInfo currentTheme = defaultTheme;

    /** Keeps the server's copy of a theme (tlTheme, from account) as the accent's. */
    public static void applyServerTheme(ThemeInfo theme, org.telegram.ui.ActionBar.ThemeInfo accent, org.telegram.tgnet.TLRPC.TL_theme tlTheme, int account, boolean save) {
        // A null accent makes the call do nothing; otherwise only the accent's two fields change,
        // and the static theme fields here are left as they are.
        if (accent != null) {
            accent.serverTheme = tlTheme;
            accent.account = account;
        }
    }
    public static ThemeInfo activeTheme = defaultTheme;
    public static ThemeInfo current = defaultTheme;
    public static ThemeInfo I = defaultTheme;

    /**
     * Holds the overrides set by setColor, keyed by key index; an entry here wins over the default
     * in getColor, and nothing in this class removes one.
     */
    private static final HashMap<Integer, Integer> currentColors = new HashMap<>();
    /**
     * The named paint and drawable maps behind getThemePaint, W0 and getThemeDrawable; only the
     * static block adds entries, so any other name gives null.
     */
    private static final HashMap<String, Paint> paints = new HashMap<>();
    private static final HashMap<String, Drawable> drawables = new HashMap<>();

    /**
     * Registered as paintDivider below; k0 is the same object, so a change made through either
     * name shows in both.
     */
    public static final Paint dividerPaint = new Paint();
    public static final Paint k0 = dividerPaint;
    /**
     * Both are fully transparent colour drawables, and only drawableMsgInMenu is registered by
     * name.
     */
    public static Drawable S0 = new ColorDrawable(0);
    public static Drawable drawableMsgInMenu = new ColorDrawable(0);

    static {
        // The stroke is 1px wide, and the colour is taken from the default table once, at class
        // load.
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(defaultColors[key_divider]);
        // These are the only names that getThemePaint and getThemeDrawable can find.
        paints.put("paintDivider", dividerPaint);
        drawables.put("drawableMsgInMenu", drawableMsgInMenu);
    }

    /**
     * Reads the density from the system display metrics rather than from any Context;
     * setDrawableColor uses it for stroke width.
     */
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    // --- colours ---

    public static int getColor(int key) {
        Integer c = currentColors.get(key);
        // An override from setColor comes first. Without one, an index inside the table gives its
        // default, and any other int, whether negative or at keyCount and above, gives the fixed
        // fallback 0xffff0000.
        int color = c != null ? c : key >= 0 && key < keyCount ? defaultColors[key] : 0xffff0000;
        // The accent palette's colours are toned down by the account colours setting.
        return SaturationColors.resolveThemeColor(key, color);
    }

    public static int getColor(int key, ThemeResourceProvider provider) {
        // With a provider, the result is whatever the provider's h returns for the key, and
        // neither the overrides nor SaturationColors are consulted here; with null, the static
        // lookup above is used.
        return provider != null ? provider.h(key) : getColor(key);
    }

    public static int getColor(int key, ThemeResourceProvider provider, boolean ignoreDefault) {
        return getColor(key, provider);
    }

    public static int getColor(ThemeResourceProvider provider, int key, boolean ignoreDefault) {
        return getColor(key, provider);
    }

    /** Sets a colour of the current theme. */
    public static void setColor(int key, int color) {
        // Takes effect on the next getColor without a provider; drawables and paints already built
        // keep the colours they were given.
        currentColors.put(key, color);
    }

    /**
     * This method and the others down to v0 are other names for getColor and forward to it
     * unchanged.
     */
    public static int w0(int key, ThemeResourceProvider provider) {
        return getColor(key, provider);
    }

    public static int x0(ThemeResourceProvider provider, int key, boolean ignoreDefault) {
        return getColor(key, provider);
    }

    public static int resolveColor(ThemeResourceProvider provider, int key, boolean ignoreDefault) {
        return getColor(key, provider);
    }

    public static int themeColor(int key, ThemeResourceProvider provider) {
        return getColor(key, provider);
    }

    public static int v0(int key) {
        return getColor(key);
    }

    /** Whether the key names a colour of the theme. */
    public static boolean f1(int key) {
        // A colour int with an alpha byte of 0x80 or more is negative in Java, so it never passes
        // this check; a low-alpha colour such as 0x00000005 falls inside the range and counts as
        // key 5.
        return key >= 0 && key < keyCount;
    }

    public static boolean isCurrentThemeDark() {
        // Looks only at currentTheme.
        return currentTheme.isDark();
    }

    public static boolean isDarkTheme(ThemeResourceProvider provider) {
        // With a provider, the provider's a decides; with null, currentTheme does.
        return provider != null ? provider.a() : isCurrentThemeDark();
    }

    /** Whether a theme change is being animated. */
    public static boolean h1() {
        // Always returns false, so callers never see a theme change in progress.
        return false;
    }

    /** The colour with its alpha multiplied by the factor. */
    public static int multAlpha(float alpha, int color) {
        // Scales the alpha byte and clamps it to 0..255, leaving RGB untouched. For example,
        // 0x80ffffff at 0.5 gives alpha 64, which is 0x40ffffff; a factor above 1 can raise alpha
        // only as far as 255.
        int a = Math.max(0, Math.min(255, Math.round(Color.alpha(color) * alpha)));
        // Masks off the old alpha before shifting the new one into the top byte.
        return (color & 0x00ffffff) | (a << 24);
    }

    /**
     * This method and the next four forward to multAlpha unchanged, so each of them only scales
     * alpha.
     */
    public static int r1(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    public static int withAlpha(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    public static int applyAlpha(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    /** The colour with the given opacity over nothing. */
    public static int blendAlpha(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    public static int blendColor(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    /** The colour with its saturation and brightness moved by the given amounts (0..1 scale). */
    public static int b(float saturationDelta, float brightnessDelta, int color) {
        // Works in HSV: saturation and value are each moved and clamped to 0..1, while hue and
        // alpha are kept. For example, saturation 0.9 moved by +0.2 ends at 1.0, not 1.1.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.max(0f, Math.min(1f, hsv[1] + saturationDelta));
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + brightnessDelta));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** The second colour drawn over the first. */
    public static int blendColors(int background, int foreground) {
        // Source-over compositing with straight alpha. For example, 0x80000000 over opaque
        // 0xffffffff gives a about 0.5, ba 1 and outA 1, so each channel is about 255 times 0.5,
        // giving roughly 0xff7f7f7f.
        float a = Color.alpha(foreground) / 255f;
        float ba = Color.alpha(background) / 255f;
        float outA = a + ba * (1 - a);
        // When both colours are fully transparent the result is 0, instead of a division by zero
        // below.
        if (outA == 0) {
            return 0;
        }
        // Each channel is divided by outA to undo the alpha weighting, then truncated rather than
        // rounded.
        int r = (int) ((Color.red(foreground) * a + Color.red(background) * ba * (1 - a)) / outA);
        int g = (int) ((Color.green(foreground) * a + Color.green(background) * ba * (1 - a)) / outA);
        int b = (int) ((Color.blue(foreground) * a + Color.blue(background) * ba * (1 - a)) / outA);
        return Color.argb((int) (outA * 255), r, g, b);
    }

    // --- paints and drawables ---

    public static Paint getThemePaint(String key) {
        return paints.get(key);
    }

    public static Paint W0(String key, ThemeResourceProvider provider) {
        // A non-null result from the provider's d wins; a null provider or a null result falls
        // back to the shared paint of that name, which can itself be null.
        Paint paint = provider != null ? provider.d(key) : null;
        return paint != null ? paint : getThemePaint(key);
    }

    public static Paint getPaint(String key, ThemeResourceProvider provider) {
        return W0(key, provider);
    }

    public static Drawable getThemeDrawable(String key) {
        return drawables.get(key);
    }

    /** The drawable tinted by a key's colour, or by the colour itself where the int is no key. */
    public static Drawable getThemedDrawable(Context context, int resId, int colorKeyOrColor) {
        // An int inside the key range is read as a key and anything else as a literal colour. So
        // key_divider gives that key's colour, while 0xff222222 is negative and is used as it
        // stands.
        return getThemedDrawableByColor(context, resId, f1(colorKeyOrColor) ? getColor(colorKeyOrColor) : colorKeyOrColor);
    }

    private static Drawable getThemedDrawableByColor(Context context, int resId, int color) {
        // mutate gives this drawable its own state, so the filter does not reach other drawables
        // loaded from the same resource. MULTIPLY scales the resource's own colours by the tint,
        // so its shading stays.
        Drawable drawable = context.getResources().getDrawable(resId, null).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    /** A rounded rectangle of the given corner radius (px) and colour. */
    public static ShapeDrawable createRoundRectDrawable(int radius, int color) {
        return createRoundRectDrawable(radius, radius, color);
    }

    public static ShapeDrawable createRoundRectDrawable(int topRadius, int bottomRadius, int color) {
        // RoundRectShape takes x/y radius pairs clockwise from the top-left corner, so the first
        // four values round both top corners and the last four both bottom corners; BottomSheet
        // passes a bottom radius of 0 to get square lower corners.
        float[] radii = {topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        // The colour lives in the shape's paint, which is where setDrawableColor later recolours a
        // ShapeDrawable.
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * d0, L and the two-int createRoundRect are other names for createRoundRectDrawable, with
     * equal top and bottom radii.
     */
    public static ShapeDrawable d0(int radius, int color) {
        return createRoundRectDrawable(radius, color);
    }

    public static ShapeDrawable L(int radius, int color) {
        return createRoundRectDrawable(radius, color);
    }

    public static ShapeDrawable createRoundRect(int radius, int color) {
        return createRoundRectDrawable(radius, color);
    }

    /** A rounded rectangle of the colour that shows the ripple colour when touched. */
    public static CellBackground createRoundRect(int color, int rippleColor, int topRadius, int bottomRadius) {
        ShapeDrawable background = createRoundRectDrawable(topRadius, bottomRadius, color);
        // A second, fully opaque copy of the same outline, handed to CellBackground as the mask
        // next to the coloured background.
        ShapeDrawable mask = createRoundRectDrawable(topRadius, bottomRadius, 0xffffffff);
        return new CellBackground(rippleColor, background, mask);
    }

    public static CellBackground createRoundedSelector(int color, int rippleColor, int topRadius, int bottomRadius) {
        return createRoundRect(color, rippleColor, topRadius, bottomRadius);
    }

    /** Colours a shape, gradient or colour drawable; for a stroke too where asked. */
    public static void setDrawableColor(Drawable drawable, int color, boolean stroke) {
        // Each drawable type is coloured through its own API: a ShapeDrawable's paint, a
        // GradientDrawable's fill or stroke, a ColorDrawable's colour. Any other non-null drawable
        // gets an SRC_IN filter, which replaces its colours with this one while keeping its alpha,
        // and a null drawable is ignored.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            // The stroke flag is read only for a GradientDrawable. The stroke width is the density
            // in whole pixels, at least 1, so a density of 2.75 gives 2px and 0.75 gives 1px.
            if (stroke) {
                ((GradientDrawable) drawable).setStroke(Math.max(1, (int) density()), color);
            } else {
                ((GradientDrawable) drawable).setColor(color);
            }
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * This overload and the next two pass stroke as false and differ only in argument order.
     */
    public static void setDrawableColor(int color, Drawable drawable) {
        setDrawableColor(drawable, color, false);
    }

    public static void setDrawableColor(Drawable drawable, int color) {
        setDrawableColor(drawable, color, false);
    }

    public static void C1(int color, Drawable drawable) {
        setDrawableColor(drawable, color, false);
    }

    /** Sets the ripple colour of a selector made by {@link #createSelectorDrawable}. */
    public static void H1(Drawable drawable, int color, boolean selected) {
        // A RippleDrawable gets a one-entry ColorStateList whose empty state set matches every
        // state; any other non-null drawable is recoloured through setDrawableColor.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(new ColorStateList(new int[][]{{}}, new int[]{color}));
        } else if (drawable != null) {
            setDrawableColor(drawable, color, false);
        }
    }

    /**
     * A touch feedback drawable of the given colour: maskType 1 a circle (of the given radius in px
     * when it is positive), 2 an unbounded circle, else the bounds.
     */
    public static CellBackground createSelectorDrawable(int color, int maskType, int radius) {
        // maskType 1 gives an opaque oval mask, 2 leaves the mask null, and any other value gives
        // an opaque rectangle; the colour and the mask go to CellBackground with no content
        // drawable.
        Drawable mask = null;
        if (maskType == 1) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(0xffffffff);
            mask = circle;
        } else if (maskType != 2) {
            mask = new ColorDrawable(0xffffffff);
        }
        return new CellBackground(color, null, mask);
    }

    /**
     * Both shorter overloads pass a radius of -1, and the one-argument form also uses maskType 0,
     * which gives the rectangle mask.
     */
    public static CellBackground createSelectorDrawable(int color, int maskType) {
        return createSelectorDrawable(color, maskType, -1);
    }

    public static CellBackground createSelectorDrawable(int color) {
        return createSelectorDrawable(color, 0, -1);
    }

    public static CellBackground h0(int color, int maskType, int radius) {
        return createSelectorDrawable(color, maskType, radius);
    }

    /**
     * A single anti-aliased paint shared by every caller of n0.
     */
    private static final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A shared fill paint set to the given colour, for drawing at once. */
    public static Paint n0(int color) {
        // Recolours the shared paint and returns it, so any later n0 call changes the colour of
        // the same object; draw with it before calling again.
        fillPaint.setColor(color);
        return fillPaint;
    }

    /** A list row's background: pressed state in the selector colour over the given colour. */
    private static Drawable rowBackground(int color) {
        // StateListDrawable picks the first state set that matches, so the pressed entry has to be
        // added before the empty set, which matches every state; in the reverse order the pressed
        // colour would never show.
        StateListDrawable drawable = new StateListDrawable();
        // The pressed colour is read once, when the drawable is made, through getColor without a
        // provider.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(key_listSelector)));
        drawable.addState(new int[0], new ColorDrawable(color));
        return drawable;
    }

    /** A list row's selector, with or without the white background below it. */
    public static Drawable N0(boolean withBackground) {
        // With a background, this gives a state list over the key_windowBackgroundWhite colour;
        // without one, a ripple selector of key_listSelector with maskType 2, that is, with a null
        // mask. Both colours are read at call time without a provider.
        return withBackground ? rowBackground(getColor(key_windowBackgroundWhite)) : createSelectorDrawable(getColor(key_listSelector), 2);
    }
}
