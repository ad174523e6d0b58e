/*
 * Scales the HSV saturation of colors by the accountColorsSaturation percentage, caching the
 * results, and builds a label tinted with a sample color. Settings of 0 or less and of 100 or more
 * leave colors unchanged. saturatedCache maps originals to results, and saturatedKeys records the
 * results, so resolveThemeColor can return a color already produced instead of scaling it again.
 * Both maps and hsvBuffer are shared and used under lock.
 */
package ui.color;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;

import java.util.ArrayList;

import app.dispatch.DispatchRunnable;
import app.settings.Settings2;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.ko;
import org.telegram.messenger.lo;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.c_2;

public abstract class SaturationColors {
    /**
     * Palette positions used for label colors 0, 1 and 2 when no row supplies a color.
     */
    public static final int[] sampleIndices = new int[]{5, 3, 1};
    public static final Object lock = new Object();
    public static final SparseIntArray saturatedCache = new SparseIntArray();
    public static final SparseIntArray saturatedKeys = new SparseIntArray();
    public static final float[] hsvBuffer = new float[3];
    public static int cachedSaturation = -1;
    /**
     * -1 until checked, then 1 when Theme.r8 holds exactly the keys i8 to i8+6 in order and o8
     * equals i8+6, and 0 otherwise; volatile so the result is seen across threads.
     */
    public static volatile int defaultPaletteState = -1;
    public static DispatchRunnable colorPalette;

    public static int applySaturation(int originalColor) {
        int saturation = Settings2.accountColorsSaturation.getValue();
        if (saturation <= 0 || saturation >= 100) {
            return originalColor;
        }
        synchronized (lock) {
            int colorToHSV = computeSaturatedColor(originalColor, saturation);
            return colorToHSV;
        }
    }

    /**
     * Expects the caller to hold lock. A changed saturation value, or reaching 512 cached entries,
     * clears both maps. e.g. a color with saturation 0.8 at setting 50 becomes 0.4, keeping its
     * hue, value and alpha.
     */
    public static int computeSaturatedColor(int originalColor, int saturation) {
        if (cachedSaturation != saturation) {
            saturatedCache.clear();
            saturatedKeys.clear();
            cachedSaturation = saturation;
        }
        int cachedIndex = saturatedCache.indexOfKey(originalColor);
        if (cachedIndex >= 0) {
            return saturatedCache.valueAt(cachedIndex);
        }
        Color.colorToHSV(originalColor, hsvBuffer);
        hsvBuffer[1] = (hsvBuffer[1] * ((float) saturation)) / 100.0f;
        int result = Color.HSVToColor(Color.alpha(originalColor), hsvBuffer);
        if (saturatedCache.size() >= 512) {
            saturatedCache.clear();
            saturatedKeys.clear();
        }
        saturatedCache.put(originalColor, result);
        // Records the output so resolveThemeColor can recognize it later.
        saturatedKeys.put(result, 1);
        return result;
    }

    public static boolean isSaturationDisabled() {
        return Settings2.accountColorsSaturation.getValue() <= 0;
    }

    /**
     * Accepts indices 0 to 2, or only 0 while saturation is disabled, and returns null otherwise;
     * flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, spanning the whole text.
     */
    public static SpannableString buildColorLabel(int colorIndex) {
        int maxColors = isSaturationDisabled() ? 1 : 3;
        if (colorIndex < 0 || colorIndex >= maxColors) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        c_2.p(null, 2131750694, builder, " ");
        String resolvedText = rb_2.h(2131749030, null, builder);
        SpannableString spannable = new SpannableString(resolvedText);
        int color = resolveSampleColor(colorIndex);
        spannable.setSpan(new ForegroundColorSpan(color), 0, resolvedText.length(), 33);
        return spannable;
    }

    /**
     * Counts only non-null rows whose d is false and returns the colorIndex-th of them; e.g. with
     * rows whose d is [true, false, false], index 1 gives the third row. Without a match it falls
     * back to Theme.r8 at sampleIndices, so index 0 reads slot 5.
     */
    private static int resolveSampleColor(int colorIndex) {
        if (isSaturationDisabled()) {
            return Theme.w0(Theme.Kd, null);
        }
        lo rowList = MessagesController.r1(UserConfig.s0).q4;
        if (rowList != null) {
            ArrayList rows = rowList.c;
            int visibleIndex = 0;
            for (int i = 0; i < rows.size(); i++) {
                ko row = (ko) rows.get(i);
                if (row != null) {
                    int visible;
                    if (row.d) {
                        visible = 0;
                    } else {
                        visible = 1;
                    }
                    if (visible != 0) {
                        if (visibleIndex == colorIndex) {
                            return row.e(0, null);
                        }
                        visibleIndex++;
                    }
                }
            }
        }
        return Theme.w0(Theme.r8[sampleIndices[colorIndex]], null);
    }

    /**
     * Returns fallback for keys outside i8..o8 and, unless the palette is the default one, for
     * keys absent from Theme.r8; the palette check runs only once, while defaultPaletteState is
     * -1.
     */
    public static int resolveThemeColor(int key, int fallback) {
        if (key < Theme.i8 || key > Theme.o8) {
            return fallback;
        }
        if (defaultPaletteState != 1) {
            int[] tc = Theme.r8;
            if (tc == null) {
                return fallback;
            }
            boolean searchPalette = true;
            if (defaultPaletteState == -1) {
                boolean isDefault = tc.length == 7;
                for (int i = 0; isDefault && i < tc.length; i++) {
                    isDefault = tc[i] == Theme.i8 + i;
                }
                defaultPaletteState = isDefault && Theme.o8 == Theme.i8 + 6 ? 1 : 0;
                // The default palette holds every key of the range, so no lookup is needed
                searchPalette = defaultPaletteState != 1;
            }
            if (searchPalette) {
                int i2 = 0;
                int length = tc.length;
                while (i2 < length) {
                    if (tc[i2] != key) {
                        i2++;
                    } else {
                        break;
                    }
                }
                if (i2 >= length) {
                    return fallback;
                }
            }
        }
        int saturation = Settings2.accountColorsSaturation.getValue();
        if (saturation <= 0 || saturation >= 100) {
            return fallback;
        }
        synchronized (lock) {
            // Recomputes unless fallback is already a result for the current setting and is not
            // itself a cached original, so an already saturated color is not scaled twice.
            if (cachedSaturation != saturation || saturatedKeys.indexOfKey(fallback) < 0 || saturatedCache.indexOfKey(fallback) >= 0) {
                int computeSaturatedColor = computeSaturatedColor(fallback, saturation);
                return computeSaturatedColor;
            }
            return fallback;
        }
    }
}
