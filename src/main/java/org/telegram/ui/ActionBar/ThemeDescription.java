package org.telegram.ui.ActionBar;

/** A theme colour by key, with an alpha factor: what a view's colour is made from. */
public class ThemeDescription {
    /** The colour key. */
    public final int color;
    /** The alpha factor applied to the key's colour. */
    public final float alpha;

    public ThemeDescription(int colorKey) {
        this(colorKey, 1f);
    }

    public ThemeDescription(int colorKey, float alpha) {
        this.color = colorKey;
        this.alpha = alpha;
    }

    /** The colour now, from the provider or the theme. */
    public int resolve(ThemeResourceProvider provider) {
        int value = Theme.getColor(color, provider);
        return alpha == 1f ? value : Theme.multAlpha(alpha, value);
    }
}
