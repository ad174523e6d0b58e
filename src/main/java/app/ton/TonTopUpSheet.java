package app.ton;

import android.app.AlertDialog;
import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Tells that the TON balance is short of an amount (in nanoton). TON is bought outside the app,
 * which is not rebuilt here, so the sheet only tells it; onTopUp (run once the amount is covered)
 * never runs.
 */
public class TonTopUpSheet {
    public final AlertDialog dialog;
    public final long amount;
    public final boolean forGift;
    public final Runnable onTopUp;

    public TonTopUpSheet(Context context, ThemeResourceProvider resourcesProvider, long amount, boolean forGift, Runnable onTopUp) {
        this.amount = amount;
        this.forGift = forGift;
        this.onTopUp = onTopUp;
        dialog = new AlertDialog.Builder(context).setTitle(LocaleController.getString("TonNeededTitle", 0))
                .setMessage(LocaleController.formatString("TonNeeded", null, 0, amount / 1e9)).setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
