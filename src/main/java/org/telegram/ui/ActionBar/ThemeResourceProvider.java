package org.telegram.ui.ActionBar;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Hands out a screen's own colours, paints and drawables; what it does not override comes from
 * {@link Theme}'s current theme. The short names are the ones that implementations override.
 */
public interface ThemeResourceProvider {
    /** Whether the colours are dark. */
    default boolean a() {
        return Theme.isCurrentThemeDark();
    }

    /** A colour filter that the provider's icons are drawn with, or null. */
    default ColorFilter c() {
        return null;
    }

    /** The paint of the given name. */
    default Paint d(String key) {
        return Theme.getThemePaint(key);
    }

    /** The colour of the given key. */
    default int h(int key) {
        return Theme.v0(key);
    }

    default int getColor(int key) {
        return h(key);
    }

    default Paint getPaint(String key) {
        return d(key);
    }

    default Drawable getDrawable(String key) {
        return Theme.getThemeDrawable(key);
    }

    default boolean isDark() {
        return a();
    }
}
