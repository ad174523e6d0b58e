package license.verify;

import java.util.LinkedHashMap;

public abstract class TrustedKeys {

	// Trust anchors, keyed by `kid`. Public halves only.
	public static final LinkedHashMap<String, String> PUBLIC_KEY_PEMS = new LinkedHashMap<String, String>();

	static {
		// Entries are bare base64 SPKI, which parsePublicKey accepts without armor.
		PUBLIC_KEY_PEMS.put("k2026a", "MFkwEwVAAzTMfh1EPUDUTwSMvg2VZWwPFhMKqFLBKHscj4tpStsLylf2CquV1Od7XwhHthqNJiUfS1fkJtcTzyZZy8YuYYq9Fzp0/hoPXc5X2TfZjBcGhVYseE==");
		PUBLIC_KEY_PEMS.put("k2026b", "MFkwEwCQZxOYvp6IVQXULoBTkg5ZFZsELfQOBX5T0gmqEiczNgYWaH23VnEgcTuYhJptRJQuABx7odGvQaNIPEL7vEeJrUdxjGdMtA4nCXS8JqjTt+E53KDyuh==");
	}

	public static volatile KeySet keyStore;

	
	/**
	 * Racing callers may each build a KeySet with its own parse cache; both wrap the same map.
	 */
	public static KeySet getKeyStore() {
		KeySet store = keyStore;
		if (store == null) {
			store = new KeySet(PUBLIC_KEY_PEMS);
			keyStore = store;
		}
		return store;
	}

}
