package app.autolink;

/**
 * A pending link of a messenger account to Pro, as bind/start gave it: the 8-character code the
 * user sends to the bot, the t.me link (or null), the poll token, its expiry (seconds), the bot
 * attestation (or null), and what it was started under: account, session and link generations,
 * device public key and id, and whether it only resumes an earlier bind.
 */
public final class PremiumSubscription {
    public final String challenge;
    public final String link;
    public final String pollToken;
    public final long expiresAt;
    public final BotAttestation bot;
    public final long accountId;
    public final long sessionGeneration;
    public final long linkGeneration;
    public final String publicKeyBase64;
    public final String deviceId;
    public final boolean resumeOnly;

    public PremiumSubscription(String challenge, String link, String pollToken, long expiresAt, BotAttestation bot, long accountId,
                               long sessionGeneration, long linkGeneration, String publicKeyBase64, String deviceId, boolean resumeOnly) {
        this.challenge = challenge;
        this.link = link;
        this.pollToken = pollToken;
        this.expiresAt = expiresAt;
        this.bot = bot;
        this.accountId = accountId;
        this.sessionGeneration = sessionGeneration;
        this.linkGeneration = linkGeneration;
        this.publicKeyBase64 = publicKeyBase64;
        this.deviceId = deviceId;
        this.resumeOnly = resumeOnly;
    }
}
