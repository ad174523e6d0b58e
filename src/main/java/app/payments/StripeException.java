package app.payments;

/** A payment request that the payment service would refuse, with the service's error code if any. */
public class StripeException extends Exception {
    public final String code;

    public StripeException(String message, String code) {
        super(message);
        this.code = code;
    }
}
