/*
 * Builds and shows, on each show() call, an alert with a localized title, explanation text and a
 * single OK button.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.zenlygram.android.R;

/** Tells what Stars are: the currency gifts are bought and upgraded with. */
public class StarsInfoDialog {
    public final Context context;

    public StarsInfoDialog(Context context) {
        this.context = context;
    }

    /**
     * OK gets no listener of its own, so pressing it only closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(LocaleController.getString(R.string.StarsInfoTitle))
                .setMessage(LocaleController.getString(R.string.StarsInfoText))
                .setPositiveButton(LocaleController.getString(R.string.OK), null)
                .show();
    }
}
