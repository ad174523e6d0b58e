package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The send flow's amount and comment screen, for one recipient address. The amount is typed in
 * TON (9 fraction digits) or, in fiat input mode, in the chosen currency at the exchange rate.
 */
public class SendAmountFragment extends BaseFragment {
    public final String address;
    /** The domain the address was reached by (shown instead of it), or null. */
    public String domain;
    /** True while the amount field takes the fiat currency rather than TON. */
    public boolean fiatInputMode;
    /** Fiat units per TON; zero while no rate is known. */
    public BigDecimal exchangeRate = BigDecimal.ZERO;
    public TextView recipientView;
    public EditText amountEditText;

    public SendAmountFragment(String address) {
        this.address = address;
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        recipientView = new TextView(context);
        recipientView.setText(domain != null ? domain : address);
        layout.addView(recipientView);
        amountEditText = new EditText(context);
        amountEditText.setHint("0");
        amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEditText.setFilters(new InputFilter[]{new DecimalInputFilter(this)});
        layout.addView(amountEditText);
        fragmentView = layout;
        return layout;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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

    /** Nanotons as TON, with no trailing zeros: 1500000000 is "1.5". */
    public static String formatAmount(long nanotons) {
        return BigDecimal.valueOf(nanotons, 9).stripTrailingZeros().toPlainString();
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
