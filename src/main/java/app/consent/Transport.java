package app.consent;

/**
 * Sends one ConsentState3 request and returns its ConsentResult.
 */
public interface Transport {
    ConsentResult send(ConsentState3 request);
}
