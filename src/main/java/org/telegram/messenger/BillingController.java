package org.telegram.messenger;

/**
 * The app-store billing side of the messenger; here the facts about store currencies that price
 * conversion needs.
 */
public final class BillingController {
    private static final BillingController instance = new BillingController();

    public static BillingController getInstance() {
        return instance;
    }

    /** The number of minor-unit digits of the currency (2 for USD, 0 for JPY); 2 for an unknown code. */
    public int getCurrencyExp(String currency) {
        try {
            int digits = java.util.Currency.getInstance(currency).getDefaultFractionDigits();
            return digits < 0 ? 2 : digits;
        } catch (RuntimeException e) {
            return 2;
        }
    }
}
