/*
 * Sends clicks from the send-amount screen's controls to SendAmountFragment. Each control gets its
 * own instance, and the mode picks the action: 0 continues, 1 applies the maximum amount, 2
 * toggles between fiat and coin input, and any other value closes. The toggle changes fragment
 * state in place: fiatInputMode, the currency display, the amount text and the caret.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import java.math.BigDecimal;

public final class WalletClickListener3
        implements View.OnClickListener {
    public final int mode;
    public final SendAmountFragment owner;

    public WalletClickListener3(final SendAmountFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }


    @Override
    public void onClick(final View view) {
        switch (this.mode) {
            case 0:
                this.owner.onContinueClick();
                break;
            case 1:
                SendAmountFragment.onMaxAmountClick(this.owner);
                break;
            case 2:
                // Switches the amount input between the two currencies and reformats the entered value
                final SendAmountFragment owner = this.owner;
                final BigDecimal rate = owner.getExchangeRate();
                // Switching back from fiat is always allowed. Switching into fiat needs a positive
                // rate, so a zero rate leaves the mode unchanged.
                if (owner.fiatInputMode || rate.signum() > 0) {
                    // Read before fiatInputMode flips, so the value entered under the old mode is
                    // the one that gets reformatted.
                    final long amount = owner.getAmount();
                    final boolean wasFiat = owner.fiatInputMode;
                    owner.fiatInputMode = !wasFiat;
                    owner.updateCurrencyMode();
                    // A zero or negative amount becomes empty text rather than "0".
                    final String s = (amount <= 0L) ? "" : (owner.fiatInputMode ? owner.formatFiatAmount(amount, rate) : SendAmountFragment.formatAmount(amount));
                    owner.amountView.setAmountText(s);
                    // Moves the caret to the end of the new text.
                    owner.amountEditText.setSelection(s.length());
                }
                break;
            default:
                SendAmountFragment.onCloseClick(this.owner);
                break;
        }
    }
}
