package app.views;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Theme colours the task screens take by role. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour of a panel's surface: the window background of the theme. */
    public static int getSurfaceColor(ThemeResourceProvider resourceProvider) {
        return Theme.getColor(Theme.key_windowBackgroundWhite, resourceProvider);
    }
}
