/*
 * Seals and opens the vault state with an AES-256-GCM key kept in the Android keystore under one
 * fixed alias. encrypt produces the three-part text that openSecret parses, and both bind the same
 * associated data, so a sealed text opens only with that data and the same key. openSecret returns
 * a JsonScanner with code 1 and the plaintext, or code 2 or 3 with null. Only getOrCreateKey
 * creates the key; openSecret never does.
 */
package app.vault;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import util.StringFormatter;

import app.websocket.JsonScanner;

import org.telegram.messenger.FileLog;

public abstract class SecretVaultCrypto {
    /**
     * Added to every GCM operation as associated data; decryption fails authentication if it
     * differs from what encryption used.
     */
    public static final byte[] associatedData = "zenlygram-secret-vault-state-v1".getBytes(StandardCharsets.UTF_8);
    /**
     * Serialises getOrCreateKey so two callers cannot both find the alias missing and both
     * generate a key; openSecret and encrypt do not take it.
     */
    public static final Object LOCK = new Object();
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static SecretKey getOrCreateKey() {
        synchronized (LOCK) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                if (!keyStore.containsAlias("zg_vault_aes_v1")) {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // Purpose 3 is encrypt plus decrypt; the key is 256-bit AES limited to GCM
                    // with no padding.
                    keyGenerator.init(new KeyGenParameterSpec.Builder("zg_vault_aes_v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
                    return keyGenerator.generateKey();
                }
                Key key = keyStore.getKey("zg_vault_aes_v1", null);
                if (key instanceof SecretKey) {
                    return (SecretKey) key;
                }
                return null;
            } catch (Throwable e) {
                logError("create key", e);
                return null;
            }
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        char[] digits = HEX_DIGITS;
        for (byte value : bytes) {
            // Masking with 255 maps the signed byte to 0..255: byte -93 becomes 163, which emits
            // 'a' from 163 >>> 4 = 10 and '3' from 163 & 15.
            int unsigned = value & 255;
            sb.append(digits[unsigned >>> 4]);
            sb.append(digits[unsigned & 15]);
        }
        return sb.toString();
    }

    public static void logError(String stage, Throwable error) {
        StringBuilder sb = new StringBuilder(StringFormatter.concat("ZgVaultCrypto: ", stage, " failed: "));
        // Only the stage and the exception's class name are logged, not its message or stack
        // trace.
        sb.append(error.getClass().getSimpleName());
        FileLog.d(sb.toString());
    }

    public static JsonScanner openSecret(String sealedText) {
        // Expected format: "zgv1$<hex iv>$<hex ciphertext>".
        String[] parts = sealedText.split("\\$", -1);
        byte[][] sealed = null;
        if (parts.length == 3 && "zgv1".equals(parts[0])) {
            byte[] iv = fromHex(parts[1]);
            byte[] cipherText = fromHex(parts[2]);
            // The IV must be 12 to 32 bytes long and the ciphertext at least 16 bytes, the size of
            // the 128-bit GCM tag.
            if (iv != null && cipherText != null && iv.length >= 12 && iv.length <= 32 && cipherText.length >= 16) {
                sealed = new byte[][]{iv, cipherText};
            }
        }
        if (sealed == null) {
            return new JsonScanner(2, null);
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            try {
                // A missing key gives code 2, the same as malformed input.
                if (!keyStore.containsAlias("zg_vault_aes_v1")) {
                    return new JsonScanner(2, null);
                }
                Key key = keyStore.getKey("zg_vault_aes_v1", null);
                if (!(key instanceof SecretKey)) {
                    return new JsonScanner(2, null);
                }
                try {
                    byte[] plainText = decrypt((SecretKey) key, sealed[0], sealed[1]);
                    return new JsonScanner(1, new String(plainText, StandardCharsets.UTF_8));
                } catch (AEADBadTagException | KeyPermanentlyInvalidatedException e) {
                    logError("open", e);
                    return new JsonScanner(2, null);
                } catch (Throwable e) {
                    logError("open", e);
                    return new JsonScanner(3, null);
                }
            } catch (UnrecoverableKeyException e) {
                logError("key", e);
                return new JsonScanner(2, null);
            } catch (Throwable e) {
                logError("key", e);
                return new JsonScanner(3, null);
            }
        } catch (Throwable e) {
            logError("keystore", e);
            return new JsonScanner(3, null);
        }
    }

    public static byte[] decrypt(SecretKey key, byte[] iv, byte[] cipherText) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is decrypt; the 128-bit tag length matches what encrypt produces, and the
        // associated data must be added before doFinal.
        cipher.init(2, key, new GCMParameterSpec(128, iv));
        cipher.updateAAD(associatedData);
        return cipher.doFinal(cipherText);
    }

    public static String encrypt(SecretKey secretKey, byte[] plainText) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is encrypt with no IV supplied, so the provider generates one, which is read back
        // through getIV.
        cipher.init(1, secretKey);
        byte[] iv = cipher.getIV();
        if (iv != null && iv.length >= 12) {
            cipher.updateAAD(associatedData);
            // The IV and the doFinal output, which is the ciphertext with the GCM tag appended,
            // are each hex-encoded into the zgv1 form.
            return "zgv1$" + toHex(iv) + "$" + toHex(cipher.doFinal(plainText));
        }
        throw new IllegalStateException("iv");
    }

    public static byte[] fromHex(String hex) {
        // Null or odd-length input gives null, as does any non-hex character. Example: "A3"
        // decodes high 10 and low 3 into the byte 0xA3.
        if (hex != null && (hex.length() & 1) == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                int high = Character.digit(hex.charAt(offset), 16);
                int low = Character.digit(hex.charAt(offset + 1), 16);
                if (high < 0 || low < 0) {
                    return null;
                }
                bytes[i] = (byte) ((low & 15) | (high << 4));
            }
            return bytes;
        }
        return null;
    }
}
