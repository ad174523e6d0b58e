/*
 * Checks SecretVaultCrypto: the keystore key is reused across calls, sealed bytes open back to the
 * same text, and an altered or malformed sealed string opens with position 2 instead of 1.
 */
package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.websocket.JsonScanner;

@RunWith(RobolectricTestRunner.class)
public class SecretVaultCryptoTest {
    @Test
    public void sealedStateOpensWithTheKeystoreKeyAndRejectsTampering() throws Exception {
        SecretKey key = SecretVaultCrypto.getOrCreateKey();
        assertNotNull(key);
        // The second call returns an equal key, not a new one.
        assertEquals(key, SecretVaultCrypto.getOrCreateKey());
        String sealed = SecretVaultCrypto.encrypt(key, "{\"a\":[1,2]}".getBytes(StandardCharsets.UTF_8));

        JsonScanner opened = SecretVaultCrypto.openSecret(sealed);
        assertEquals(1, opened.position);
        assertEquals("{\"a\":[1,2]}", opened.text);

        char last = sealed.charAt(sealed.length() - 1);
        // Swaps the last character between 0 and 1, so exactly one character of the sealed string
        // differs.
        String tampered = sealed.substring(0, sealed.length() - 1) + (last == '0' ? '1' : '0');
        assertEquals(2, SecretVaultCrypto.openSecret(tampered).position);
        assertEquals(2, SecretVaultCrypto.openSecret("zgv1$00$00").position);
        // Three characters cannot form whole bytes, so fromHex returns null.
        assertSame(null, SecretVaultCrypto.fromHex("abc"));
    }
}
