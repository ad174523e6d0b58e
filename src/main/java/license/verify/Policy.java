package license.verify;

/**
 * A verified signed policy: the token it came from, its issue time and serial, and the time its
 * rules were last confirmed (all times in seconds).
 */
public abstract class Policy {

	public final String token;
	public final long issuedAt;
	public final long serial;
	public final long checkedAt;

	public Policy(String token, long issuedAt, long serial, long checkedAt) {
		this.token = token;
		this.issuedAt = issuedAt;
		this.serial = serial;
		this.checkedAt = checkedAt;
	}
}
