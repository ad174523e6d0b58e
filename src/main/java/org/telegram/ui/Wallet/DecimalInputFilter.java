/*
 * Limits what can be typed into an amount field. Each edit is first applied to a copy of the
 * current text, and the result is checked against a fraction-digit limit and a maximum value, both
 * taken from the SendAmountFragment. Returning the replaced slice of the old text cancels the
 * edit, and returning null accepts it.
 */
package org.telegram.ui.Wallet;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

public final class DecimalInputFilter implements InputFilter {
    /**
     * Read on every keystroke, so a change of fiatInputMode or exchange rate applies to the next
     * edit.
     */
    public final SendAmountFragment config;

    public DecimalInputFilter(SendAmountFragment config) {
        this.config = config;
    }

    // Rejects edits that add too many fraction digits, exceed the maximum amount,
    // add a second decimal separator or start with "00".
    public final CharSequence filter(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        CharSequence charSequence = source;
        Spanned dest = spanned;
        // Rebuilds the text as it would read after the edit: the part before i3, the inserted
        // slice, then everything from i4 on.
        String result = dest.subSequence(0, i3).toString() + charSequence.subSequence(i, i2) + dest.subSequence(i4, dest.length());
        // Default ceiling is Long.MAX_VALUE with nine decimal places, 9223372036.854775807. In
        // fiat mode it is multiplied by the exchange rate, and the digit limit comes from that
        // rate.
        BigDecimal max = BigDecimal.valueOf(Long.MAX_VALUE, 9);
        SendAmountFragment sendAmountFragment = config;
        int decimals = 9;
        if (sendAmountFragment.fiatInputMode) {
            BigDecimal cadicy = sendAmountFragment.getExchangeRate();
            BigDecimal max2 = max.multiply(cadicy);
            decimals = SendAmountFragment.decimalsOf(cadicy);
            max = max2;
        }
        int point = Math.max(result.indexOf(46), result.indexOf(44));
        // Counts the digits after whichever of '.' or ',' is found further right. With nine
        // allowed, "1.1234567890" has ten fraction digits and is refused.
        if (point >= 0 && (result.length() - point) - 1 > decimals) {
            return dest.subSequence(i3, i4);
        }
        if (SendAmountFragment.parseAmount(result).compareTo(max) > 0) {
            return dest.subSequence(i3, i4);
        }
        // Pure deletions are accepted once both limits pass, so they skip the separator and
        // leading-zero checks.
        if (i == i2) {
            return null;
        }
        int i5 = 0;
        char c = 0;
        while (i5 < result.length()) {
            char charAt2 = result.charAt(i5);
            if (charAt2 == '.' || charAt2 == ',') {
                if (c != 0) {
                    return dest.subSequence(i3, i4);
                }
                c = 1;
            }
            i5++;
        }
        if (i3 != 0 || (!result.startsWith(".") && !result.startsWith(","))) {
            if (result.startsWith("00")) {
                return dest.subSequence(i3, i4);
            }
            return null;
        } else {
            // A separator typed at the very start gets a leading zero: inserting "." before "5"
            // returns "0.", so the field reads "0.5".
            return "0" + charSequence.subSequence(i, i2);
        }
    }
}
