package app.payments;

/** An amount of Stars or of nanoton, as a whole number. */
public final class Amount {
    public final long value;

    private Amount(long value) {
        this.value = value;
    }

    public static Amount of(long value) {
        return new Amount(value);
    }

    public long toValue() {
        return value;
    }
}
