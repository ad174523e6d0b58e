package c5;

/**
 * Stand-in for the Play Billing Library's BillingResult (the library is not served on Maven
 * Central): a response code (0 OK, -3 service timeout, 3 billing unavailable) and a debug message.
 */
public final class h {
    public static final int OK = 0;
    public static final int SERVICE_TIMEOUT = -3;
    public static final int BILLING_UNAVAILABLE = 3;

    public final int a;
    public final String b;

    public h(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
