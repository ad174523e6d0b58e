package app.passcode;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Stored credential records: "pbkdf2$<iterations>$<hex salt>$<hex hash>", PBKDF2 with HMAC-SHA256
 * over a random 16-byte salt. The credential itself is never stored.
 */
public final class RecordCodec {
    public static final String PREFIX = "pbkdf2";
    public static final int ITERATIONS = 100000;

    private RecordCodec() {
    }

    /** The record of a credential, or null for a null or empty one or when hashing fails. */
    public static String encode(String credential) {
        if (credential == null || credential.isEmpty()) {
            return null;
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        byte[] hash = derive(credential, salt, ITERATIONS);
        if (hash == null) {
            return null;
        }
        return PREFIX + "$" + ITERATIONS + "$" + toHex(salt) + "$" + toHex(hash);
    }

    /** 1 when the credential matches the record, 2 when it does not, 3 when the record can't be read. */
    public static int verify(String record, String credential) {
        String[] parts = record == null ? null : record.split("\\$", -1);
        if (parts == null || parts.length != 4 || !PREFIX.equals(parts[0])) {
            return 3;
        }
        int iterations;
        try {
            iterations = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return 3;
        }
        byte[] salt = fromHex(parts[2]);
        byte[] expected = fromHex(parts[3]);
        if (iterations <= 0 || salt == null || expected == null || expected.length == 0) {
            return 3;
        }
        if (credential == null) {
            return 2;
        }
        byte[] hash = derive(credential, salt, iterations);
        if (hash == null) {
            return 3;
        }
        return MessageDigest.isEqual(hash, expected) ? 1 : 2;
    }

    /** True when the record must be set again: it can't be read, or it was made with fewer iterations. */
    public static boolean isOutdated(String record) {
        if (verify(record, null) == 3) {
            return true;
        }
        return Integer.parseInt(record.split("\\$", -1)[1]) < ITERATIONS;
    }

    static byte[] derive(String credential, byte[] salt, int iterations) {
        try {
            PBEKeySpec spec = new PBEKeySpec(credential.toCharArray(), salt, iterations, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        if ((hex.length() & 1) != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
