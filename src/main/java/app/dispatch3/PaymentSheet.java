package app.dispatch3;

import java.util.HashMap;
import java.util.concurrent.Future;

import app.payments.Currency;

/**
 * The sheet a gift is paid from: its price in each currency, the currency picked, and the send
 * request running from it (cancelled before a new one starts).
 */
public class PaymentSheet {
    public final HashMap<Currency, GiftPaymentResult> prices = new HashMap<>();
    public Currency currency = Currency.STARS;
    public Future<?> pendingRequest;
}
