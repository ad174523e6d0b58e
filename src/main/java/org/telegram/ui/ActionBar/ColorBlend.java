package org.telegram.ui.ActionBar;

import colors.ColorBlender;

/** A colour mixed from two theme keys at a ratio (0 the first key, 1 the second), and the drawable state it was taken for. */
public class ColorBlend {
    public int firstKey;
    public int secondKey;
    public int mode;
    public float ratio;
    public int color;
    public int[] drawableState;

    /** Keeps the keys and works the colour out from the provider's (or the theme's) colours. */
    public void setup(int firstKey, int secondKey, int mode, float ratio, ThemeResourceProvider provider) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.mode = mode;
        this.ratio = ratio;
        this.color = ColorBlender.blend(ratio, Theme.getColor(firstKey, provider), Theme.getColor(secondKey, provider));
    }
}
