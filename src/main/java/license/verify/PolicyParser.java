package license.verify;

import app.holder.SharedHolder;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Reads the signed enterprise and app policies. Each token is an ES256 JWT checked by
 * JwtVerifier.verifyJwt against the trusted keys; the result carries the policy, or the failure
 * code: 1 malformed, 2 unknown kid, 3 bad signature, 4 wrong purpose, 5 invalid claims, 6 stale.
 */
public abstract class PolicyParser {

	/** Tokens that have passed verification in this process. */
	public static final HashSet<String> seenTokens = new HashSet<>();

	public static VerificationResult parseEnterprise(String token, KeySet keys, Long now) {
		Object claims = claims(token, keys, "zenlygram-enterprise", now);
		if (claims instanceof VerificationResult) {
			return (VerificationResult) claims;
		}
		JSONObject payload = (JSONObject) claims;
		Object enabled = payload.opt("enabled");
		int maxAccounts = payload.optInt("max_accounts", -1);
		int allowedMode = payload.optInt("allowed_mode", -1);
		if (!(enabled instanceof Boolean) || maxAccounts < 0 || allowedMode < 0) {
			return VerificationResult.failure(5);
		}
		return accept(token, new EnterprisePolicy(token, payload.optLong("iat"), payload.optLong("serial"), payload.optLong("exp"), (Boolean) enabled, maxAccounts, allowedMode));
	}

	public static VerificationResult parseAppPolicy(String token, KeySet keys, Long now) {
		Object claims = claims(token, keys, "zenlygram-app-policy", now);
		if (claims instanceof VerificationResult) {
			return (VerificationResult) claims;
		}
		JSONObject payload = (JSONObject) claims;
		Version required = Version.parse(payload.optString("min_version", null));
		Version recommended = Version.parse(payload.optString("recommended_version", null));
		if (required == null || recommended == null || required.compareParts(recommended) > 0) {
			return VerificationResult.failure(5);
		}
		return accept(token, new AppPolicy(token, payload.optLong("iat"), payload.optLong("serial"), payload.optLong("exp"), null, new KeySet(required, recommended)));
	}

	public static VerificationResult parseApp(String token, KeySet keys, Long now) {
		return parseAppPolicy(token, keys, now);
	}

	/**
	 * The verified payload, or the failure. iss must be "zenlygram" and aud the policy's purpose;
	 * serial, iat and exp must be positive with exp after iat. With a verification time, a token
	 * issued more than five minutes ahead is invalid and one past its exp is stale.
	 */
	private static Object claims(String token, KeySet keys, String audience, Long now) {
		if (token == null) {
			return VerificationResult.failure(1);
		}
		VerificationResult verified = JwtVerifier.verifyJwt(token, keys);
		if (verified.code != 0) {
			return verified;
		}
		JSONObject payload = (JSONObject) ((SharedHolder) verified.payload).second;
		if (!"zenlygram".equals(payload.opt("iss")) || !audience.equals(payload.opt("aud"))) {
			return VerificationResult.failure(4);
		}
		long serial = payload.optLong("serial", -1);
		long issuedAt = payload.optLong("iat", -1);
		long expiresAt = payload.optLong("exp", -1);
		if (serial < 0 || issuedAt <= 0 || expiresAt <= issuedAt) {
			return VerificationResult.failure(5);
		}
		if (now != null) {
			if (issuedAt > now + 300) {
				return VerificationResult.failure(5);
			}
			if (expiresAt < now) {
				return VerificationResult.failure(6);
			}
		}
		return payload;
	}

	private static VerificationResult accept(String token, Policy policy) {
		synchronized (seenTokens) {
			seenTokens.add(token);
		}
		return new VerificationResult(policy, 0);
	}
}
