package app.payments;

/** What a gift is paid in. */
public enum Currency {
    STARS,
    TON
}
