/*
 * Checks a signed ES256 license token and turns its claims into a BillingState, and holds helpers
 * for that work: strict base64url decoding, bounded and deadline-limited UTF-8 reading, typed
 * claim reads, and the choice between two states. parseLicense works in a fixed order: shape,
 * header, key lookup, signature, payload. Every rejection is a BillingException whose code tells
 * the cause: 1 malformed, 2 unknown key, 3 bad signature, 4 wrong issuer, format or platform, 7
 * not newer, 8 conflicting, 9 timed out. The claim sets below are the exact key sets these checks
 * compare against.
 */
package app.autolink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;
import java.util.regex.Pattern;

import app.util.MultiRoleAdapter;

public abstract class JwtVerifier {
    /**
     * Three unpadded base64url segments joined by dots; padding characters or extra segments make
     * the match fail.
     */
    public static final Pattern tokenPattern = Pattern.compile("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+");
    /**
     * A response envelope must carry exactly these two keys.
     */
    public static final Set policyClaims = setOf("policy_token", "server_time");
    public static final Set headerClaims = setOf("alg", "typ", "kid");
    /**
     * The base, trial and grace sets are accepted shapes of other formats; parseLicense rejects a
     * payload that matches one of them exactly with code 4 rather than code 1.
     */
    public static final Set baseClaims = setOf("iss", "aud", "ver", "mode", "revision", "iat", "exp");
    public static final Set trialClaims = setOf("iss", "aud", "ver", "mode", "revision", "trial_days", "iat", "exp");
    public static final Set graceClaims = setOf("iss", "aud", "ver", "mode", "revision", "trial_days", "local_grace_days", "iat", "exp");
    public static final Set platformClaims = setOf("iss", "aud", "ver", "platform", "mode", "revision", "trial_days", "local_grace_days", "iat", "exp");
    /**
     * The unlicensed fallback, with revision -1, status 1, no token, 0 trial days, issuedAt and
     * expiresAt of 0, and 7 grace days (argument order as in parseLicense).
     */
    public static final BillingState unlicensed = new BillingState(-1L, 1, null, 0, 0L, 0L, 7);

    /**
     * Picks by issuedAt first and expiresAt second; a candidate that is older or equal on the
     * deciding field fails with 7. When both times match, the current state is kept only if
     * revision, trial and grace days also match, and otherwise the call fails with 8. For example,
     * the same iat with expiry 200 against 100 returns the candidate.
     */
    public static BillingState selectNewer(BillingState current, BillingState candidate) throws BillingException {
        if (candidate.issuedAt != current.issuedAt) {
            if (candidate.issuedAt <= current.issuedAt) {
                throw new BillingException(7);
            }
        } else if (candidate.expiresAt != current.expiresAt) {
            if (candidate.expiresAt <= current.expiresAt) {
                throw new BillingException(7);
            }
        } else {
            if (candidate.revision != current.revision || candidate.trialDays != current.trialDays || candidate.graceDays != current.graceDays) {
                throw new BillingException(8);
            }
            return current;
        }
        return candidate;
    }

    public static byte[] decodeBase64Url(String value) throws BillingException {
        // A length of 4n+1 leaves a single 6-bit digit, which cannot complete a byte.
        if (value.length() % 4 == 1) {
            throw new BillingException(1);
        }
        // Upper bound on the output size; for example, 6 characters carry 36 bits and give 4 bytes
        // with 4 bits left over.
        byte[] out = new byte[(value.length() * 3) / 4];
        int buffer = 0;
        int bits = 0;
        int outputPos = 0;
        for (int i = 0; i < value.length(); i++) {
            int digit = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".indexOf(value.charAt(i));
            if (digit < 0) {
                throw new BillingException(1);
            }
            // Each digit adds 6 bits; once 8 or more are buffered, the top 8 are emitted and only
            // the remainder is kept in the buffer.
            buffer = (buffer << 6) | digit;
            bits += 6;
            if (bits >= 8) {
                int bits2 = bits - 8;
                out[outputPos] = (byte) (buffer >> bits2);
                buffer &= (1 << bits2) - 1;
                bits = bits2;
                outputPos++;
            }
        }
        // Leftover bits must be zero, so only the canonical encoding of each byte string is
        // accepted.
        if (buffer != 0) {
            throw new BillingException(1);
        }
        return outputPos == out.length ? out : Arrays.copyOf(out, outputPos);
    }

    /**
     * Accepts only a boxed Long within [min, max]; a value of any other type, Integer included,
     * fails with code 1.
     */
    public static long longClaim(Object value, long min, long max) throws BillingException {
        if (value instanceof Long) {
            long j = (Long) value;
            if (j >= min && j <= max) {
                return j;
            }
        }
        throw new BillingException(1);
    }

    public static Set setOf(String... values) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(values)));
    }

    /**
     * Takes the policy token from an envelope that has exactly policy_token and server_time, where
     * server_time must be a string; the token itself must pass isWellFormed.
     */
    public static String extractPolicyToken(LinkedHashMap envelope) throws BillingException {
        String str;
        if (!envelope.keySet().equals(policyClaims)
                || !(envelope.get("server_time") instanceof String)) {
            throw new BillingException(1);
        }
        Object policyToken = envelope.get("policy_token");
        if (!(policyToken instanceof String)
                || !isWellFormed(str = (String) policyToken)) {
            throw new BillingException(1);
        }
        return str;
    }

    public static String readUtf8Limited(InputStream stream, int maxBytes, long deadlineMs, LongSupplier clock) throws BillingException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // The deadline is checked only between reads, so a read that blocks is not cut short by
        // it; running out of time ends with code 9.
        while (clock.getAsLong() < deadlineMs) {
            // At most one byte past maxBytes is requested. For example, with maxBytes 10 and 8
            // bytes read, the request is for 3 bytes, and any overflow is caught by the size check
            // below.
            int read = stream.read(chunk, 0, Math.min(chunk.length, (maxBytes + 1) - out.size()));
            if (read == -1) {
                try {
                    // The decoder reports malformed or unmappable input instead of replacing it,
                    // so invalid UTF-8 becomes code 1.
                    return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(out.toByteArray())).toString();
                } catch (CharacterCodingException exception) {
                    throw new BillingException(1);
                }
            }
            out.write(chunk, 0, read);
            if (out.size() > maxBytes) {
                throw new BillingException(1);
            }
        }
        throw new BillingException(9);
    }

    public static BillingState parseLicense(String jwt, Map keys, MultiRoleAdapter gson) {
        try {
            if (!isWellFormed(jwt)) {
                throw new BillingException(1);
            }
            // isWellFormed has already guaranteed exactly three non-empty parts.
            String[] parts = jwt.split(Pattern.quote("."), -1);
            LinkedHashMap header;
            try {
                header = MultiRoleAdapter.parseJsonObject(decodeBase64Url(parts[0]));
            } catch (BillingException e) {
                throw e;
            } catch (Exception exception) {
                throw new BillingException(1);
            }
            // The header must hold exactly alg, typ and kid, with ES256, JWT and a string key id.
            if (!header.keySet().equals(headerClaims)
                    || !"ES256".equals(header.get("alg"))
                    || !"JWT".equals(header.get("typ"))
                    || !(header.get("kid") instanceof String)) {
                throw new BillingException(1);
            }
            // The key id selects the public key; an id that is not in the map fails with code 2.
            PublicKey key = (PublicKey) keys.get(header.get("kid"));
            if (key == null) {
                throw new BillingException(2);
            }
            try {
                // The signature over the first two segments is checked before the payload is
                // parsed, and a mismatch or a crypto exception both give code 3.
                if (!ProApi.verifySignature(key, parts[0], parts[1], decodeBase64Url(parts[2]))) {
                    throw new BillingException(3);
                }
            } catch (GeneralSecurityException exception2) {
                throw new BillingException(3);
            }
            LinkedHashMap payload;
            try {
                payload = MultiRoleAdapter.parseJsonObject(decodeBase64Url(parts[1]));
            } catch (BillingException e) {
                throw e;
            } catch (Exception exception3) {
                throw new BillingException(1);
            }
            // Unknown claim names or the wrong fixed issuer or audience strings fail with code 4.
            if (!platformClaims.containsAll(payload.keySet())
                    || !"zenlygram".equals(payload.get("iss"))
                    || !"zenlygram-monetization".equals(payload.get("aud"))) {
                throw new BillingException(4);
            }
            if (payload.keySet().equals(baseClaims)
                    || payload.keySet().equals(trialClaims)
                    || payload.keySet().equals(graceClaims)) {
                throw new BillingException(4);
            }
            // Only the full platform claim set with ver 4 is accepted at this point.
            if (!payload.keySet().equals(platformClaims)
                    || !Long.valueOf(4).equals(payload.get("ver"))) {
                throw new BillingException(1);
            }
            Object platformValue = payload.get("platform");
            if (!(platformValue instanceof String)) {
                throw new BillingException(1);
            }
            // A non-string platform is malformed (1), while a string other than android is a wrong
            // platform (4).
            if (!"android".equals(platformValue)) {
                throw new BillingException(4);
            }
            // free maps to status 1, paid to 2, and any other mode is rejected.
            int status = "free".equals(payload.get("mode")) ? 1 : "paid".equals(payload.get("mode")) ? 2 : 0;
            if (status == 0) {
                throw new BillingException(1);
            }
            // Revision is capped at 2^53-1, the largest integer a JSON double holds exactly.
            long revision = longClaim(payload.get("revision"), 0, 9007199254740991L);
            long issuedAt = longClaim(payload.get("iat"), 1, Long.MAX_VALUE);
            long expiresAt = longClaim(payload.get("exp"), 1, Long.MAX_VALUE);
            // The lifetime must be positive and at most 86400 (one day, given the usual JWT
            // seconds). For example, iat 1000 with exp 87401 spans 86401 and is rejected.
            if (expiresAt <= issuedAt || expiresAt - issuedAt > 86400) {
                throw new BillingException(1);
            }
            // Trial and grace days are limited to 0 to 30, so the int casts keep their values.
            return new BillingState(revision, status, jwt, (int) longClaim(payload.get("trial_days"), 0, 30), issuedAt, expiresAt, (int) longClaim(payload.get("local_grace_days"), 0, 30));
        } catch (Throwable th) {
            // Lets the checked BillingException leave the method without being declared.
            throw rethrow(th);
        }
    }

    /**
     * Accepts only tokens of 100 to 8192 characters in three-segment form.
     */
    public static boolean isWellFormed(String jwt) {
        return jwt.length() >= 100
                && jwt.length() <= 8192
                && tokenPattern.matcher(jwt).matches();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
