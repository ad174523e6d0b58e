package app.colors;

import android.graphics.Color;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The colours of a surface drawn over the theme: its background, its dividers and its selection
 * highlight, light or dark as the theme (or the surface colour) is.
 */
public class ColorProvider {
    public final ThemeResourceProvider resourcesProvider;
    /** The surface colour, 0 to take the theme's window background. */
    public final int color;
    public final float alpha;

    public ColorProvider(int color, ThemeResourceProvider resourcesProvider) {
        this(resourcesProvider, color, 1.0f);
    }

    public ColorProvider(ThemeResourceProvider resourcesProvider, int color, float alpha) {
        this.resourcesProvider = resourcesProvider;
        this.color = color;
        this.alpha = alpha;
    }

    public boolean isDark() {
        if (color != 0) {
            return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 128;
        }
        return resourcesProvider != null ? resourcesProvider.a() : Theme.isCurrentThemeDark();
    }

    public int getBackgroundColor() {
        int base = color != 0 ? color : Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider);
        return Color.argb(Math.round(Color.alpha(base) * alpha), Color.red(base), Color.green(base), Color.blue(base));
    }

    public int getDividerColor() {
        return isDark() ? 0x1affffff : 0x1a000000;
    }

    public int getSelectorColor() {
        return isDark() ? 0x22ffffff : 0x22000000;
    }
}
