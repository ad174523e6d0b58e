package app.options;

import app.handlers.SheetCallback;
import callbacks.ComponentFactory;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The options of a tapped link (popup.Options2), built for the owner a SheetCallback names. */
public class Options2 extends popup.Options2 {
    public Options2(SheetCallback callback, ThemeResourceProvider resourcesProvider) {
        super(new ComponentFactory(callback.kind, callback.owner, resourcesProvider), resourcesProvider);
    }
}
