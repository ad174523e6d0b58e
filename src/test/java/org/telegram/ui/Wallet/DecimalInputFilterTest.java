/*
 * Checks how DecimalInputFilter trims typed amounts. Each append to a filtered
 * SpannableStringBuilder goes through the filter, which may rewrite or drop the new text. The test
 * then reads back what was kept. The filter takes its limits from the SendAmountFragment it is
 * given, so fiat mode and the rate are set on the fragment before the field is built.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    /**
     * SpannableStringBuilder runs its InputFilters on every append, so each append below is
     * filtered the way typing into a field would be.
     */
    private static SpannableStringBuilder field(SendAmountFragment fragment) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{new DecimalInputFilter(fragment)});
        return text;
    }

    @Test
    public void tonAmountKeepsNineDecimalsAndOneSeparator() {
        SpannableStringBuilder text = field(new SendAmountFragment("addr"));
        text.append(".");
        // A bare separator gains a leading zero.
        assertEquals("0.", text.toString());
        text.append("5");
        text.append(",");
        // The comma is a second separator after '.', so it is dropped.
        assertEquals("0.5", text.toString());

        SpannableStringBuilder zeros = field(new SendAmountFragment("addr"));
        zeros.append("0");
        zeros.append("0");
        // A second leading zero is refused.
        assertEquals("0", zeros.toString());

        SpannableStringBuilder big = field(new SendAmountFragment("addr"));
        big.append("9223372036");
        big.append("9");
        // 9223372036 is the whole part of Long.MAX_VALUE / 10^9, so an eleventh integer digit
        // would go past the long cap.
        assertEquals("9223372036", big.toString());
    }

    @Test
    public void fiatAmountFollowsTheRate() {
        SendAmountFragment fragment = new SendAmountFragment("addr");
        fragment.fiatInputMode = true;
        fragment.exchangeRate = new BigDecimal("5.5");
        SpannableStringBuilder text = field(fragment);
        text.append("1.12345678");
        text.append("9");
        // With this rate a ninth fiat decimal is refused.
        assertEquals("1.12345678", text.toString());
        // The cap is scaled by the rate: more than Long.MAX_VALUE nanotons' worth is refused.
        SpannableStringBuilder big = field(fragment);
        big.append("50726546200");
        big.append("0");
        // The scaled cap works out to about 9223372036.85 × 5.5 ≈ 50728546202. This eleven-digit
        // amount fits under it, and appending a zero makes it ten times too large.
        assertEquals("50726546200", big.toString());
    }
}
