package colors;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Gives a color of the theme, in one of two states. */
public interface ColorSource {
    int getThemeColor(ThemeResourceProvider resourcesProvider, boolean state);
}
