package app.components;

import java.text.NumberFormat;
import java.util.Locale;

/** Formats an amount with the digit grouping of the US locale, as in "1,500". */
public final class AmountFormatter {
    private AmountFormatter() {
    }

    public static String format(long amount) {
        return NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }
}
