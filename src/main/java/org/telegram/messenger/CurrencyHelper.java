package org.telegram.messenger;

/** Facts about currencies by ISO 4217 code. */
public final class CurrencyHelper {
    private static final CurrencyHelper instance = new CurrencyHelper();

    public static CurrencyHelper getInstance() {
        return instance;
    }

    /** The number of minor-unit digits of the currency (2 for USD, 0 for JPY); 2 for an unknown code. */
    public int getCurrencyExponent(String currency) {
        try {
            int digits = java.util.Currency.getInstance(currency).getDefaultFractionDigits();
            return digits < 0 ? 2 : digits;
        } catch (RuntimeException e) {
            return 2;
        }
    }
}
