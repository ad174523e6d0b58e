/*
 * Keeps per-namespace JSON records and a signing key on the device. The constructor derives both
 * the preferences file name and the key-store alias from the namespace, so two instances with the
 * same namespace share records and key. Records are written synchronously, and a failed write
 * surfaces as IOException. getKey creates the key pair lazily, and sign needs that pair to exist.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The install's private store of one namespace: named JSON records in an app-private preferences
 * file, and the device's P-256 key pair in the Android key store, whose private half never leaves
 * it. Signatures are SHA256withECDSA, base64 without line breaks; the public key is the base64
 * SPKI.
 */
public final class Catalog {

    /**
     * One generator is shared by every instance and by randomHex.
     */
    public static final SecureRandom random = new SecureRandom();

    public final SharedPreferences prefs;
    public final String keyAlias;

    public Catalog(Context context, String namespace) {
        this.prefs = context.getSharedPreferences("zg_secure_" + namespace, Context.MODE_PRIVATE);
        this.keyAlias = "zg_device_" + namespace;
    }

    /** count random bytes as lowercase hex (2 * count digits). */
    public static String randomHex(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder(count * 2);
        for (byte b : bytes) {
            // Each byte yields two digits, high nibble first, and & 15 drops sign extension: byte
            // -89 (0xA7) gives b >> 4 = -6, and -6 & 15 = 10, so "a"; then 7, so "a7".
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }

    /** The record, or null when none is stored. */
    public JSONObject load(String name) throws JSONException {
        // getString returns null for an absent name, while stored text that is not valid JSON
        // makes the JSONObject constructor throw JSONException.
        String raw = prefs.getString(name, null);
        return raw == null ? null : new JSONObject(raw);
    }

    public void save(String name, JSONObject record) throws IOException {
        // commit writes synchronously and returns false on failure; throwing keeps callers from
        // believing a record was stored.
        if (!prefs.edit().putString(name, record.toString()).commit()) {
            throw new IOException("Could not save " + name);
        }
    }

    public void delete(String name) throws IOException {
        // As in save, a failed commit means the record may still be there.
        if (!prefs.edit().remove(name).commit()) {
            throw new IOException("Could not delete " + name);
        }
    }

    public String sign(byte[] data) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            SignatureException, UnrecoverableKeyException, CertificateException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // KeyStore.getKey returns null for an alias the store lacks, so getKey or deviceKey must
        // have created the pair before signing.
        signature.initSign((PrivateKey) keyStore().getKey(keyAlias, null));
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** The device public key, made on first use. */
    public String getKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
            NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore store = keyStore();
        // Generation runs only when the alias is absent, so the same pair persists across calls
        // and restarts; with no key size given, the key store's EC default applies.
        if (!store.containsAlias(keyAlias)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            // The key may only sign, with SHA-256 digests, matching the SHA256withECDSA algorithm
            // that sign uses.
            generator.initialize(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            generator.generateKeyPair();
        }
        // The key store exposes the public half through the pair's certificate, and getEncoded
        // gives its X.509 SubjectPublicKeyInfo bytes.
        return Base64.encodeToString(store.getCertificate(keyAlias).getPublicKey().getEncoded(), Base64.NO_WRAP);
    }

    public String deviceKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
            NoSuchProviderException, InvalidAlgorithmParameterException {
        return getKey();
    }

    private static KeyStore keyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before use; null passes no input stream, as the Android key
        // store expects.
        store.load(null);
        return store;
    }
}
