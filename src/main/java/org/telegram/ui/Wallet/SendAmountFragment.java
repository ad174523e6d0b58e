package org.telegram.ui.Wallet;

import java.math.BigDecimal;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The send flow's amount and comment screen, for one recipient address. The amount is typed in
 * TON (9 fraction digits) or, in fiat input mode, in the chosen currency at the exchange rate.
 */
public class SendAmountFragment extends BaseFragment {
    public final String address;
    /** True while the amount field takes the fiat currency rather than TON. */
    public boolean fiatInputMode;
    /** Fiat units per TON; zero while no rate is known. */
    public BigDecimal exchangeRate = BigDecimal.ZERO;

    public SendAmountFragment(String address) {
        this.address = address;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Fraction digits a fiat amount may have at this rate: the finest fiat step that is still at
     * least one nanoton, so 8 at a rate of 5.5 and 9 for rates below 1.
     */
    public static int decimalsOf(BigDecimal rate) {
        if (rate.signum() <= 0) {
            return 9;
        }
        int integerDigits = rate.precision() - rate.scale();
        return Math.max(0, Math.min(9, 9 - integerDigits));
    }

    /** Reads typed text, with '.' or ',' as the separator; empty or unreadable text is zero. */
    public static BigDecimal parseAmount(String text) {
        String s = text.trim().replace(',', '.');
        if (s.isEmpty() || s.equals(".")) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
