package app.pro;

/** A Pro session's tokens: when they were issued and expire (s), and the bearer token requests carry (the refresh token). */
public final class TokenState {
    public final long issuedAt;
    public final String accessToken;
    public final long expiresAt;

    public TokenState(long issuedAt, String accessToken, long expiresAt) {
        this.issuedAt = issuedAt;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }
}
