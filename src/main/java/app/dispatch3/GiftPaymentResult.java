package app.dispatch3;

/** A gift's price in one currency: a whether it is TON (else Stars), price (short name b) the amount. */
public class GiftPaymentResult {
    public final boolean a;
    public final long price;
    public final long b;

    public GiftPaymentResult(boolean ton, long price) {
        this.a = ton;
        this.price = price;
        this.b = price;
    }
}
