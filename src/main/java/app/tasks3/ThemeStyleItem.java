/*
 * ColorProvider whose style field overrides a few colors. Style 2 returns fixed background,
 * divider and selector colors, picking the dark or light one from isDark(). Styles 0 and 1 report
 * dark, and every other case defers to ColorProvider. The two-argument constructor always sets
 * style 2, while the four-argument one takes the style from its last parameter.
 */
package app.tasks3;

import app.colors.ColorProvider;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class ThemeStyleItem extends ColorProvider {
    public final int style;

    public ThemeStyleItem(int i, ThemeResourceProvider resourcesProvider) {
        super(i, resourcesProvider);
        this.style = 2;
    }

    @Override
    public int getBackgroundColor() {
        switch (this.style) {
            case 2:
                // For style 2, isDark() itself falls through to super, so the choice follows the
                // parent's darkness; styles 0 and 1 report dark yet keep the parent's colors.
                return isDark() ? 83886079 : 536870912;
            default:
                return super.getBackgroundColor();
        }
    }

    @Override
    public boolean isDark() {
        switch (this.style) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return super.isDark();
        }
    }

    @Override
    public int getDividerColor() {
        switch (this.style) {
            case 2:
                return isDark() ? 117440511 : 285212672;
            default:
                return super.getDividerColor();
        }
    }

    @Override
    public int getSelectorColor() {
        switch (this.style) {
            case 2:
                return isDark() ? 301989887 : 536870912;
            default:
                return super.getSelectorColor();
        }
    }

    public ThemeStyleItem(ThemeResourceProvider resourcesProvider, int i, float f, int i2) {
        super(resourcesProvider, i, f);
        this.style = i2;
    }
}
