package app.consent;

/**
 * Grants a consent text to a record, subject to the mode.
 */
public final class ConsentUpdate implements StateUpdate2 {

    public final ConsentText text;
    public final String consentKey;
    public final long timestamp;
    public final String textSha;
    public final String locale;
    public final int mode;

    /**
     * With mode 0 the consent is only granted on an empty record.
     */
    public ConsentUpdate(ConsentText text, String consentKey, long timestamp,
                      String textSha, String locale, int mode) {
        this.mode = mode;
        this.text = text;
        this.consentKey = consentKey;
        this.timestamp = timestamp;
        this.textSha = textSha;
        this.locale = locale;
    }

    @Override
    public final ConsentResult apply(MessageRecord state) {
        // Mode 0 grants only when nothing at all is recorded: no state, outbox, acks, rejections
        // or cutoff. Any other mode grants regardless of existing state.
        return switch (mode) {
                    case 0 -> state.isDefault()
                        ? ConsentManager2.grantConsent(
                            state, text, consentKey, timestamp,
                            textSha, locale)
                        : ConsentResult.unchanged(state);
                    default -> ConsentManager2.grantConsent(
                            state, text, consentKey, timestamp,
                            textSha, locale);
                };
    }

}
