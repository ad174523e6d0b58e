/*
 * A Policy with an enabled flag and two int limits; maxSlots holds the constructor's maxAccounts
 * argument.
 */
package license.verify;

public final class EnterprisePolicy extends Policy {

	public final boolean enabled;
	public final int maxSlots;
	public final int allowedMode;

	public EnterprisePolicy(String source, long issuedAt, long expiresAt, long validBeforeSelector, boolean enabled, int maxAccounts, int allowedMode) {
		super(source, issuedAt, expiresAt, validBeforeSelector);
		this.enabled = enabled;
		this.maxSlots = maxAccounts;
		this.allowedMode = allowedMode;
	}
}
