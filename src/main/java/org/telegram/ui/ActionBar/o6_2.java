package org.telegram.ui.ActionBar;

/** The short name of {@link ThemeDescription}. */
public class o6_2 extends ThemeDescription {
    public o6_2(int colorKey) {
        super(colorKey);
    }

    public o6_2(int colorKey, float alpha) {
        super(colorKey, alpha);
    }
}
