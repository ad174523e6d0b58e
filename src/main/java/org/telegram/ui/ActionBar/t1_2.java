package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link AlertDialog}. */
public class t1_2 extends AlertDialog {
    public t1_2(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        super(context, progressStyle, resourcesProvider);
    }

    public t1_2(Context context, int progressStyle) {
        super(context, progressStyle, null);
    }

    /** Closes the (progress) dialog after the delay, when the wait it showed is over. */
    public void c(long delay) {
        dismissAfter(delay);
    }

    /**
     * Makes the button `which` show a running request: the dialog stays open after the tap when
     * keepOpen is set, and the button dims once the returned progress begins when dim is set.
     */
    public app.progress.Progress h(int which, boolean keepOpen, boolean dim) {
        if (keepOpen) {
            dismissDialogByButtons = false;
        }
        return new app.progress.Progress(dim ? getButton(which) : null);
    }
}
