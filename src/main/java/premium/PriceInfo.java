package premium;

/** A store price: the amount in millionths of the currency's major unit, and its ISO 4217 code. */
public class PriceInfo {
    public final long amountMicros;
    public final String currencyCode;

    public PriceInfo(long amountMicros, String currencyCode) {
        this.amountMicros = amountMicros;
        this.currencyCode = currencyCode;
    }
}
