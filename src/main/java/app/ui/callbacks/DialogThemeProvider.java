package app.ui.callbacks;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The colours of a dialog that is drawn dark whatever the app's theme. */
public final class DialogThemeProvider implements ThemeResourceProvider {
    @Override
    public boolean a() {
        return true;
    }
}
