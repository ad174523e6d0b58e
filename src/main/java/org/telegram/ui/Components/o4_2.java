package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;

/** Simple alerts. */
public final class o4_2 {
    private o4_2() {
    }

    /**
     * Shows an alert: a title and subtitle, a message, and a positive button (with a negative one
     * when it has a text). The fragment shows it, where there is one.
     */
    public static AlertDialog2 N(Context context, BaseFragment fragment, CharSequence title, CharSequence subtitle, CharSequence message,
                                 CharSequence negativeText, int maxLines, CharSequence positiveText, ThemeResourceProvider resourcesProvider, q1_2 onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setTitle(title);
        builder.setSubtitle(subtitle);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositive);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog2 dialog = builder.create();
        if (fragment != null) {
            fragment.showDialog(dialog);
        } else {
            dialog.show();
        }
        return dialog;
    }
}
