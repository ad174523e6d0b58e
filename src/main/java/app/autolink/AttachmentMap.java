/*
 * Parses a comma-separated list of hash=attachment pairs into a read-only map that keeps insertion
 * order and holds at most 16 entries. It also hashes purchase tokens into lowercase hex SHA-256
 * strings, which have the same 64-character form the map's keys must match. A pair whose key is
 * not 64 lowercase hex characters, or whose value is not in the attachment id form, is dropped
 * silently.
 */
package app.autolink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class AttachmentMap {
    public static final Pattern HASH_PATTERN = Pattern.compile("[a-f0-9]{64}");
    public static final Pattern ATTACHMENT_PATTERN = Pattern.compile("google-attach-[a-f0-9]{32}");
    /**
     * Shared instance returned for null or empty input.
     */
    public static final AttachmentMap EMPTY = new AttachmentMap(new LinkedHashMap());
    public final Map entries;

    public AttachmentMap(LinkedHashMap map) {
        this.entries = Collections.unmodifiableMap(map);
    }

    public static AttachmentMap parse(String raw) {
        LinkedHashMap map = new LinkedHashMap();
        if (raw != null && !raw.isEmpty()) {
            // Limit -1 keeps trailing empty pieces; such a piece has no '=' and is skipped by the
            // check below.
            for (String pair : raw.split(",", -1)) {
                int eq = pair.indexOf(61);
                // eq > 0 also rejects a pair that starts with '=', since its key would be empty.
                if (eq > 0) {
                    String key = pair.substring(0, eq);
                    eq++;
                    String value = pair.substring(eq);
                    if (HASH_PATTERN.matcher(key).matches() && ATTACHMENT_PATTERN.matcher(value).matches()) {
                        // A repeated key overwrites the earlier value but keeps the key's first
                        // position in the order.
                        map.put(key, value);
                    }
                }
            }
            // Evicts from the front, so the earliest-listed entries go and the last 16 survive;
            // for example, 20 valid pairs keep pairs 5 to 20.
            while (map.size() > 16) {
                map.remove(map.keySet().iterator().next());
            }
            return new AttachmentMap(map);
        }
        return EMPTY;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            Object[] args = new Object[1];
            byte value = bytes[i];
            Locale locale = Locale.US;
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff.
            args[0] = value & 0xff;
            builder.append(String.format(locale, "%02x", args));
        }
        return builder.toString();
    }

    public static String hashToken(String token) {
        // The token must pass Patterns.isValidToken before hashing; otherwise
        // IllegalArgumentException is thrown and no digest is computed.
        if (!Patterns.isValidToken(token)) {
            throw new IllegalArgumentException("Invalid purchase token");
        }
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }
}
