package app.consent;

/**
 * Grants a consent text to a record, subject to the mode.
 */
public final class ConsentUpdate implements StateUpdate2 {

    public final ConsentText text;
    public final String locale;
    public final long timestamp;
    public final String fingerprint;
    public final String installId;
    public final int mode;
    /** The new grant's own id (a UUID v4, as the consent record requires). */
    public final String consentId = java.util.UUID.randomUUID().toString();

    /**
     * Takes what ConsentManager.submitConsent hands on: the text, its locale, the acceptance time
     * (seconds), the app's fingerprint and the install id. With mode 0 the consent is only granted
     * on an empty record.
     */
    public ConsentUpdate(ConsentText text, String locale, long timestamp,
                      String fingerprint, String installId, int mode) {
        this.mode = mode;
        this.text = text;
        this.locale = locale;
        this.timestamp = timestamp;
        this.fingerprint = fingerprint;
        this.installId = installId;
    }

    @Override
    public final ConsentResult apply(MessageRecord state) {
        // Mode 0 grants only when nothing at all is recorded: no state, outbox, acks, rejections
        // or cutoff. Any other mode grants regardless of existing state.
        return switch (mode) {
                    case 0 -> state.isDefault()
                        ? ConsentManager2.grantConsent(
                            state, text, consentId, timestamp,
                            fingerprint, installId)
                        : ConsentResult.unchanged(state);
                    default -> ConsentManager2.grantConsent(
                            state, text, consentId, timestamp,
                            fingerprint, installId);
                };
    }

}
