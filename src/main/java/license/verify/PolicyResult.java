/*
 * Pairs an int code with a string; DEFAULT_STATE has code 1 and no string.
 */
package license.verify;

public final class PolicyResult {

	public final static PolicyResult DEFAULT_STATE = new PolicyResult(1, null);

	public final int code;
	/**
	 * Holds the response body in fetchPolicyToken and the recommended version text in
	 * currentState.
	 */
	public final String token;

	public PolicyResult(int code, String token) {
		this.code = code;
		this.token = token;
	}
}
