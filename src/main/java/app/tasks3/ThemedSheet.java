package app.tasks3;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A sheet in its own colours, which can open screens over the app as sheets of their own. */
public class ThemedSheet extends BottomSheet {
    public ThemedSheet(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
    }
}
