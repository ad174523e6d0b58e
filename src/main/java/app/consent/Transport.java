package app.consent;

/**
 * Sends one MessageRecord request and returns its ConsentResult.
 */
public interface Transport {
    ConsentResult send(MessageRecord request);
}
