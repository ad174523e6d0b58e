package layout;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The colours of a bar that is drawn over its screen's content: its title's and its icons'. */
public final class ThemeUtils {
    public final int titleColor;
    public final int iconColor;

    private ThemeUtils(int titleColor, int iconColor) {
        this.titleColor = titleColor;
        this.iconColor = iconColor;
    }

    public static ThemeUtils fromResources(ThemeResourceProvider resourcesProvider) {
        return new ThemeUtils(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider),
                Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider));
    }
}
