package org.telegram.ui.Components;

import android.app.Activity;
import android.app.Dialog;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/** Ready-made alert dialogs. */
public class AlertsHelper {

    /**
     * A titled list of choices; a tap hands the choice's index to listener and closes the dialog.
     * The selected choice (-1 for none) is marked.
     */
    public static Dialog createSingleChoiceDialog(Activity activity, String[] items, String title, int selected,
            q1_2 listener) {
        CharSequence[] shown = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            shown[i] = i == selected ? "\u2713 " + items[i] : items[i];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setItems(shown, listener);
        return builder.create();
    }

    /** The same, for a platform click listener. */
    public static Dialog createSingleChoiceDialog(Activity activity, String[] items, String title, int selected,
            android.content.DialogInterface.OnClickListener listener) {
        return createSingleChoiceDialog(activity, items, title, selected, new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                listener.onClick(dialog, which);
            }
        });
    }
}
