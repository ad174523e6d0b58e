package app.dispatch3;

import android.app.AlertDialog;
import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Tells that the Stars balance is short of an amount (for purpose, and for the named chat when
 * given). Stars are bought in the store, which is not rebuilt here, so no top-up can be made from
 * the sheet and onTopUp (run once a top-up covered the amount) never runs.
 */
public class TopUpSheet {
    public final AlertDialog dialog;
    public final long amount;
    public final int purpose;
    public final long dialogId;
    public final Runnable onTopUp;

    public TopUpSheet(Context context, ThemeResourceProvider resourcesProvider, long amount, int purpose, String dialogName, Runnable onTopUp, long dialogId) {
        this.amount = amount;
        this.purpose = purpose;
        this.dialogId = dialogId;
        this.onTopUp = onTopUp;
        String text = dialogName == null
                ? LocaleController.formatString("StarsNeeded", null, 0, amount)
                : LocaleController.formatString("StarsNeededFor", null, 0, amount, dialogName);
        dialog = new AlertDialog.Builder(context).setTitle(LocaleController.getString("StarsNeededTitle", 0))
                .setMessage(text).setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
