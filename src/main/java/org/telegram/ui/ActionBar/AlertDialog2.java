package org.telegram.ui.ActionBar;

import android.content.Context;

/** Another name of {@link AlertDialog}. */
public class AlertDialog2 extends t1_2 {
    public AlertDialog2(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        super(progressStyle, context, resourcesProvider);
    }

    public AlertDialog2(Context context, int progressStyle) {
        super(progressStyle, context, null);
    }

    /** A spinner for the step the button which started; the caller shows it and closes it when the step ends. */
    public app.progress.LoadingDialog showLoading(int which, boolean cancelable, boolean dimmed) {
        app.progress.LoadingDialog dialog = new app.progress.LoadingDialog(getContext());
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
