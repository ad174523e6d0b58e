package app.ui.callbacks;

import android.content.Context;
import android.widget.TextView;

/** Text with links, whose long presses go to its link handler. */
public class LinkTextView extends TextView {
    public LinkHandler linkHandler;

    public LinkTextView(Context context) {
        super(context);
    }

    /** The same; the dialog's colours are bound to it by its caller. */
    public LinkTextView(Context context, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        this(context);
    }
}
