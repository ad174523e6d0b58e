package license.verify;

/**
 * Payload is null on every failure and is set only by the constructor.
 */
public final class VerificationResult {

	public final Object payload;
	// 0 on success; 1 malformed or unsupported token or unusable key,
	// 2 unknown key id, 3 bad signature.
	public final int code;

	public VerificationResult(Object payload, int code) {
		this.payload = payload;
		this.code = code;
	}

	public static VerificationResult failure(int code) {
		return new VerificationResult(null, code);
	}
}
