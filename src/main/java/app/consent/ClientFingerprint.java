/*
 * Combines client environment values, always tagging the platform as "android", into one signature
 * string and keeps the SHA-256 hex digest of that string. Equality, hashing and toString all use
 * only the signature. Static helpers clean a free-text label, accept an identifier only on a full
 * pattern match, and normalize a language tag. Each helper returns null for rejected or empty
 * input.
 */
package app.consent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ClientFingerprint {

    /**
     * Unmodifiable, so add or remove throws UnsupportedOperationException. The constructor does
     * not check its distribution argument against this list.
     */
    public static final List DISTRIBUTIONS = Collections.unmodifiableList(Arrays.asList("appstore", "testflight", "play", "direct", "debug"));

    public final String signature;
    public final String digest;
    public final String deviceClass;
    public final String uiLanguage;
    public final String timezone;

    public ClientFingerprint(String deviceClass, String osVersion, String appVersion, String appBuild, String deviceModel, String uiLanguage, String timezone, String distribution) {
        this.deviceClass = deviceClass;
        this.uiLanguage = uiLanguage;
        this.timezone = timezone;

        // Each put passes the value first and the field name second, so the field order here fixes
        // the signature and therefore the digest.
        EventParams builder = new EventParams();
        builder.put("android", "platform");
        builder.put(deviceClass, "device_class");
        builder.put(osVersion, "os_version");
        builder.put(appVersion, "app_version");
        builder.put(appBuild, "app_build");
        builder.put(deviceModel, "device_model");
        builder.put(uiLanguage, "ui_language");
        builder.put(timezone, "timezone");
        builder.put(distribution, "distribution");

        // The signature and digest are computed once and both fields are final, so the digest
        // always matches the signature.
        this.signature = builder.toString();
        this.digest = TextUtils2.sha256Hex(this.signature);
    }

    /**
     * Turns each run of whitespace into one space and drops leading whitespace, control characters
     * and every code point from 0x7F up. It then truncates to 64 characters and trims. For
     * example, "  Hi   there é" gives "Hi there": the space before é sets a pending space, é is
     * skipped, and the input ends before anything is appended. A null or all-dropped input returns
     * null.
     */
    public static String sanitizeLabel(String input) {
        if (input == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(input.length());
        boolean pendingSpace = false;
        int i = 0;

        while (i < input.length()) {
            int cp = input.codePointAt(i);
            // Advancing by code point consumes a surrogate pair whole, so a non-ASCII character is
            // dropped as a unit rather than as two halves.
            i += Character.charCount(cp);

            if (ConsentManager2.isWhitespace(cp)) {
                if (sb.length() > 0) {
                    pendingSpace = true;
                }
                continue;
            }
            // A dropped character does not clear a pending space, so "a é b" becomes "a b" with a
            // single space.
            if (cp <= 0x20 || cp >= 0x7F) {
                continue;
            }
            if (pendingSpace) {
                sb.append(' ');
            }
            pendingSpace = false;
            sb.appendCodePoint(cp);
        }

        // Only ASCII is kept, so cutting at 64 cannot split a character. The cut may leave a
        // trailing space, which trim removes.
        String out = sb.length() > 64 ? sb.substring(0, 64) : sb.toString();
        out = out.trim();
        return out.isEmpty() ? null : out;
    }

    public static String validateIdentifier(String value) {
        // Returns the same reference on a full match of EventFactory.NAME_TOKEN_PATTERN, otherwise
        // null.
        return value == null || !EventFactory.NAME_TOKEN_PATTERN.matcher(value).matches() ? null : value;
    }

    public static String normalizeLocale(String value) {
        if (value == null) {
            return null;
        }
        // For example, " EN_us " becomes "en-us" before the pattern check; anything that fails the
        // check becomes null.
        String normalized = value.trim().replace('_', '-').toLowerCase(Locale.ROOT);
        return EventFactory.LANGUAGE_TAG_PATTERN.matcher(normalized).matches() ? normalized : null;
    }

    @Override
    public boolean equals(Object other) {
        // The digest and the separately stored fields are ignored, which keeps equals consistent
        // with hashCode.
        return other instanceof ClientFingerprint && ((ClientFingerprint)other).signature.equals(signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public String toString() {
        return signature;
    }
}
