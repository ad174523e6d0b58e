package app.ui.callbacks;

import org.telegram.ui.ActionBar.BottomSheet;

/** Wraps a sheet whose content a screen is shown in. */
public class ContentWrapper {
    public final BottomSheet content;

    public ContentWrapper(BottomSheet content) {
        this.content = content;
    }
}
