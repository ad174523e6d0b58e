/*
 * Holds one consent action and builds its JSON form once, in the constructor. isValid checks every
 * field against the server's rules. fromJson reads a stored map back: it rejects a missing user id
 * or text version, or a version outside the range, before construction, and returns null unless
 * isValid passes.
 */
package app.consent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One recorded consent action (a grant or a withdrawal) waiting in the outbox to be sent. json is
 * its stored and sent form, written once here.
 */
public final class ConsentRecord {
    public final String consentId;
    public final long tgUserId;
    public final String action;
    public final List scopes;
    public final int textVersion;
    public final String textSha256;
    public final String locale;
    public final String consentMode;
    public final long recordedAt;
    public final String platform;
    public final String clientVersion;
    public final String json;

    public ConsentRecord(String consentId, long tgUserId, String action, List scopes, int textVersion,
            String textSha256, String locale, String consentMode, long recordedAt, String platform,
            String clientVersion) {
        this.consentId = consentId;
        this.tgUserId = tgUserId;
        this.action = action;
        // Scopes are exposed only through a read-only view, and null stays null.
        this.scopes = scopes == null ? null : Collections.unmodifiableList(scopes);
        this.textVersion = textVersion;
        this.textSha256 = textSha256;
        this.locale = locale;
        this.consentMode = consentMode;
        this.recordedAt = recordedAt;
        this.platform = platform;
        this.clientVersion = clientVersion;
        EventParams out = new EventParams();
        // EventParams.put takes the value first and the field name second.
        out.put(consentId, "consent_id");
        out.put(tgUserId, "tg_user_id");
        out.put(action, "action");
        out.put(this.scopes, "scopes");
        out.put(textVersion, "text_version");
        out.put(textSha256, "text_sha256");
        out.put(locale, "locale");
        out.put(consentMode, "consent_mode");
        // The time is written as an ISO-8601 string, which fromJson turns back with parseIso8601.
        out.put(JsonUtil.formatIso8601(recordedAt), "recorded_at");
        out.put(platform, "platform");
        out.put(clientVersion, "client_version");
        // All fields are final, so json stays in step with them.
        this.json = out.toString();
    }

    public boolean isGrant() {
        return "grant".equals(action);
    }

    /** Every field as the server takes it: a v4 id, a known action, scopes, text and time. */
    public boolean isValid() {
        // textVersion must lie in 1 to 32767, and recordedAt must be non-negative and at most the
        // fixed upper bound. A textVersion of 0 fails. Scopes and locale are checked against
        // ConsentManifest.
        return JsonUtil.isUuidV4(consentId) && tgUserId > 0
                && ("grant".equals(action) || "withdraw".equals(action))
                && ConsentManifest.validScopes(scopes) && textVersion >= 1 && textVersion <= 32767
                && JsonUtil.isSha256Hex(textSha256) && ConsentManifest.LOCALES.contains(locale)
                && ("required".equals(consentMode) || "optional".equals(consentMode))
                && recordedAt >= 0 && recordedAt <= 253402300799L
                && "android".equals(platform) && clientVersion != null && !clientVersion.isEmpty();
    }

    /** The record stored as parsed JSON, or null when it is not a valid record. */
    public static ConsentRecord fromJson(Object value) {
        Map<String, Object> m = JsonUtil.asStringMap(value);
        if (m == null) {
            return null;
        }
        // These numbers are checked before construction because the constructor takes primitives.
        // A null Long would throw when unboxed, and intValue would cut a value past the range. A
        // version of 40000 is rejected here.
        Long tgUserId = JsonUtil.asLong(m.get("tg_user_id"));
        Long textVersion = JsonUtil.asLong(m.get("text_version"));
        if (tgUserId == null || textVersion == null || textVersion < 1 || textVersion > 32767) {
            return null;
        }
        ConsentRecord record = new ConsentRecord(JsonUtil.asString(m.get("consent_id")), tgUserId,
                JsonUtil.asString(m.get("action")), JsonUtil.asStringList(m.get("scopes")), textVersion.intValue(),
                JsonUtil.asString(m.get("text_sha256")), JsonUtil.asString(m.get("locale")),
                JsonUtil.asString(m.get("consent_mode")), JsonUtil.parseIso8601(JsonUtil.asString(m.get("recorded_at"))),
                JsonUtil.asString(m.get("platform")), JsonUtil.asString(m.get("client_version")));
        // The other fields are checked only after construction, so an invalid record still builds
        // its json before it is dropped.
        return record.isValid() ? record : null;
    }
}
