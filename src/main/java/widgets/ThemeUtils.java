package widgets;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Theme colours that views share. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The fill of a main button. */
    public static int getButtonColor(ThemeResourceProvider resourcesProvider) {
        return Theme.w0(Theme.key_dialogButton, resourcesProvider);
    }
}
