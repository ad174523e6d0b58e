package colors;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The theme's colours for the attach menu's buttons: the window background fill, the accent icon. */
public class ColorProviderImpl extends ColorProvider {
    @Override
    public int getThemeColor(ThemeResourceProvider resourcesProvider, boolean state) {
        return Theme.getColor(state ? Theme.key_buttonAccent : Theme.key_windowBackgroundWhite, resourcesProvider);
    }
}
