package c5;

/**
 * Stand-in for the Play Billing Library's one-time purchase offer details (the library is not
 * served): the price in micros (b) and its ISO 4217 currency code (c).
 */
public final class k_2 extends premium.PriceInfo {
    public final long b;
    public final String c;

    public k_2(long priceAmountMicros, String priceCurrencyCode) {
        super(priceAmountMicros, priceCurrencyCode);
        this.b = priceAmountMicros;
        this.c = priceCurrencyCode;
    }
}
