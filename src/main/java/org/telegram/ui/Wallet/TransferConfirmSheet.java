package org.telegram.ui.Wallet;

import android.content.Context;

import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import app.tasks3.ActionButton;

/**
 * The sheet that confirms a transfer; its Confirm button loads while the wallet is unlocked
 * (ResultCallback4 kind 3 brings the recovery phrase, or the error, back here).
 */
public final class TransferConfirmSheet extends BottomSheet {
    public final ActionButton confirmButton;

    public TransferConfirmSheet(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
        confirmButton = new ActionButton(context, resourcesProvider, true);
        setCustomView(confirmButton);
    }

    /**
     * The unlock ended: the phrase is let go of (it is not needed past this step), the button
     * stops loading, the sheet closes on success, and done hears null or the error.
     */
    public static void handleResult(TransferConfirmSheet sheet, BooleanCallback done, ErrorMessages phrase, String error) {
        if (phrase != null) {
            phrase.close();
        }
        sheet.confirmButton.setLoading(false);
        if (error == null) {
            sheet.dismiss();
        }
        done.onResult(error);
    }
}
