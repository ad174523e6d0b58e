package actions;

import app.dispatch3.StarGiftSheet;
import gift.GiftEntry;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.WalletFragment;

/**
 * A dialog button of a gift sheet. Kind 11 (the wallet lacks the TON a deposit takes): the sheet
 * closes, the gift's deposit stops and the wallet opens, to be topped up.
 */
public final class ClickAction implements q1_2 {
    public final int kind;
    public final StarGiftSheet sheet;
    public final GiftEntry entry;

    public ClickAction(int kind, StarGiftSheet sheet, GiftEntry entry) {
        this.kind = kind;
        this.sheet = sheet;
        this.entry = entry;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        sheet.dismiss();
        if (entry != null) {
            entry.onDepositStopped();
        }
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last != null) {
            last.presentFragment(new WalletFragment());
        }
    }
}
