package colors;

import app.listener.Listener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A theme colour by its key, for a glass background (Listener) or in two states (ColorSource): the
 * attach menu's round buttons take their fill (state false) and their icon (true) from a subclass.
 */
public class ColorProvider implements ColorSource, Listener {
    public final int key;
    public final ThemeResourceProvider resourcesProvider;

    public ColorProvider() {
        this(Theme.key_windowBackgroundWhite, null);
    }

    public ColorProvider(int key, ThemeResourceProvider resourcesProvider) {
        this.key = key;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public int getColor() {
        return Theme.getColor(key, resourcesProvider);
    }

    @Override
    public int getThemeColor(ThemeResourceProvider resourcesProvider, boolean state) {
        return Theme.getColor(key, resourcesProvider);
    }
}
