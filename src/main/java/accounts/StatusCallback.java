package accounts;

/** Told of a looked-up value for an account, with the address it was looked up for. */
public interface StatusCallback {
    void updateStatus(String value, String normalizedAddress);
}
