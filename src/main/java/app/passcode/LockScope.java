package app.passcode;

/**
 * What action surface a credential unlocks, identified by its stable throttle key.
 */
public final class LockScope {
	/** Master credential scope. */
	public static final LockScope MASTER = new LockScope(1, "t.master");
	/** Vault scope. */
	public static final LockScope VAULT = new LockScope(2, "t.vault");
	/** Vault search scope. */
	public static final LockScope VAULT_SEARCH = new LockScope(3, "t.vaultSearch");

	/**
	 * Failure counts are stored under this key, so changing it loses the existing counts for the
	 * scope.
	 */
	public final String prefKey;
	public final int id;

	public LockScope(int id, String prefKey) {
		this.id = id;
		this.prefKey = prefKey;
	}
}
