package app.ui.callbacks;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The app theme's own colours, with nothing overridden. */
public class DefaultThemeColors implements ThemeResourceProvider {
}
