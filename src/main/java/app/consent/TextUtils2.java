package app.consent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/** Text helpers of the consent texts: UTF-8 decoding, SHA-256 hex and template rendering. */
public final class TextUtils2 {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private TextUtils2() {
    }

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Lower-case hex of the SHA-256 of the text's UTF-8 bytes. */
    public static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 15];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 15];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts each value of the map in place of its placeholder, written {{NAME}} in the template.
     * Only the manifest's placeholders are filled; a value for any other name is an error.
     */
    public static String renderTemplate(String template, Map values, List placeholders) {
        String out = template;
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            if (!placeholders.contains(entry.getKey())) {
                throw new IllegalArgumentException("unknown placeholder " + entry.getKey());
            }
            out = out.replace("{{" + entry.getKey() + "}}", String.valueOf(entry.getValue()));
        }
        return out;
    }
}
