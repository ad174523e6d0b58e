package app.autolink;

/**
 * One Cloud Tasks HTTP request as RequestCoordinator.submit takes it: path, method, query string,
 * optional body and idempotency key, the session, the largest response accepted in bytes, what
 * the response is checked against, its decoders (the second may be null) and the tracker of the
 * account generation that sent it.
 */
public final class ApiRequest {
    public final String path;
    public final String method;
    public final String query;
    public final byte[] body;
    public final String idempotencyKey;
    public final AccountCredentials credentials;
    public final int maxResponseBytes;
    public final Object expectation;
    public final Object decoder;
    public final Object secondaryDecoder;
    public final Object tracker;
    /** A linking request (bind/poll); others are polling requests. RequestCoordinator lets one of each run. */
    public boolean linking;
    /** The tasks wire version the request speaks; 4 is announced in X-Tasks-Wire. */
    public int wireMode;

    public ApiRequest(String path, String method, String query, byte[] body, String idempotencyKey, AccountCredentials credentials, int maxResponseBytes, Object expectation, Object decoder, Object secondaryDecoder, Object tracker) {
        this.path = path;
        this.method = method;
        this.query = query;
        this.body = body;
        this.idempotencyKey = idempotencyKey;
        this.credentials = credentials;
        this.maxResponseBytes = maxResponseBytes;
        this.expectation = expectation;
        this.decoder = decoder;
        this.secondaryDecoder = secondaryDecoder;
        this.tracker = tracker;
    }
}
