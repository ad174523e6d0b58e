/*
 * Holds the built-in public keys by key id and exposes them in two forms. getKeyStore lazily wraps
 * the encoded map in a KeySet, which PolicyManager passes to PolicyParser. KEYS is parsed once,
 * when the class loads.
 */
package license.verify;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TrustedKeys {

	// Trust anchors, keyed by `kid`. Public halves only.
	public static final LinkedHashMap<String, String> PUBLIC_KEY_PEMS = new LinkedHashMap<String, String>();

	static {
		// Static initialisers run in text order, so these entries are in place before the KEYS
		// initializer below calls parseKeys.
		PUBLIC_KEY_PEMS.put("k2026a", "MFkwEwPNEqLEcr3CYEXDZsOPej8GROjRUfSDxKHPEAjsi2sxPbiUntc8NzoG3Uv7XxaCxxcCFjQfR7wlWlkTesMLv8UxODx5Lwm6/tmDEl2K4BmVgWgPfRLwnY==");
		PUBLIC_KEY_PEMS.put("k2026b", "MFkwEwPTYgNJtv8CITPZWrOUbv6FWIvQKwSZRF0B1ynbNeuuMoTTkR59AnFyoYmTfMzbHHVuWSb6mfLbYtOGEGU3sGnPkTlgrVaIbM1eOZQ0AnnOx+U85PEwsh==");
	}

	/** The trust anchors that parse as EC public keys, by kid; one that does not parse is left out. */
	public static final Map<String, PublicKey> KEYS = parseKeys();

	public static volatile KeySet keyStore;

	
	/**
	 * The volatile field publishes the KeySet. Callers racing on first use may each build one over
	 * the same map, and the last write is kept.
	 */
	public static KeySet getKeyStore() {
		KeySet store = keyStore;
		if (store == null) {
			store = new KeySet(PUBLIC_KEY_PEMS);
			keyStore = store;
		}
		return store;
	}

	/**
	 * Unlike JwtVerifier.parsePublicKey, no header or length check is made here; strict decoding
	 * and KeyFactory alone decide. LinkedHashMap keeps the insertion order.
	 */
	private static Map<String, PublicKey> parseKeys() {
		LinkedHashMap<String, PublicKey> keys = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : PUBLIC_KEY_PEMS.entrySet()) {
			byte[] spki = Base64Decoder.decode(entry.getValue(), true);
			if (spki != null) {
				try {
					keys.put(entry.getKey(), KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(spki)));
				} catch (GeneralSecurityException | IllegalArgumentException ignored) {
				}
			}
		}
		return Collections.unmodifiableMap(keys);
	}

}
