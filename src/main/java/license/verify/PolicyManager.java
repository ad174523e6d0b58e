/*
 * Manages the app's signed policies. loadStoredPolicies reads the stored tokens from
 * SharedPreferences once, turns them into AppPolicy and EnterprisePolicy through PolicyParser with
 * the TrustedKeys key store, and publishes them in static fields guarded by LOCK. currentState
 * triggers that load, then compares the running version name with the required and recommended
 * versions in the app policy. fetchPolicyToken does a size- and time-bounded HTTPS GET and pulls a
 * policy_token string out of the JSON reply.
 */
package license.verify;

import util.StringFormatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.emoji2.text.o_2;

import app.glass.RateLimiter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;
import org.telegram.messenger.r0_2;

import info.AppInfo;

public abstract class PolicyManager {

	/**
	 * Guards appPolicy, enterprisePolicy and the one-time load; loaded is volatile, so the
	 * unlocked first check sees a finished load.
	 */
	public final static Object LOCK = new Object();
	public static volatile boolean loaded;

	public static AppPolicy appPolicy;
	public static EnterprisePolicy enterprisePolicy;

	public static PolicyResult currentState() {
		loadStoredPolicies();
		AppPolicy policy;
		synchronized (LOCK) {
			policy = appPolicy;
		}
		// Seconds since the epoch. A clock earlier than the policy's issuedAt is raised to
		// issuedAt, so setting the device clock back cannot move now before issue time.
		long now = System.currentTimeMillis() / 1000L;
		if (policy != null) {
			now = Math.max(now, policy.issuedAt);
		}

		final String currentVersion = AppInfo.getVersionName();

		if (policy != null) {
			KeySet versions = policy.primaryKeys;
			if (versions != null) {
				Version current = Version.parse(currentVersion);
				if (current != null) {
					final Version requiredVersion = (Version) versions.first;
					final Version recommendedVersion = (Version) versions.second;
					// Below the required version the result is 3 when policy.checkedAt is within
					// the last 30 days, and 2 otherwise. Example: with now 3,000,000 and checkedAt
					// 500,000, 500,000 >= 408,000, so the result is 3.
					if (current.compareParts(requiredVersion) < 0) {
						// 30 days in seconds.
						return policy.checkedAt >= now - 2592000L ? new PolicyResult(3, recommendedVersion.text) : new PolicyResult(2, recommendedVersion.text);
					}
					// The token field of these results carries the recommended version text.
					if (current.compareParts(recommendedVersion) < 0) {
						return new PolicyResult(2, recommendedVersion.text);
					}
				}
			}
		}
		// No policy, no version pair, an unparsable version name or an up-to-date app all end here
		// with code 1.
		return PolicyResult.DEFAULT_STATE;
	}

	public static void loadStoredPolicies() {
		if (loaded) {
			return;
		}
		synchronized (LOCK) {
			if (loaded) {
				return;
			}
			Context context = r0_2.b;
			SharedPreferences prefs = context == null ? null : context.getSharedPreferences("zenlygram_cloud", Context.MODE_PRIVATE);
			// Without a context or preferences, loaded stays false and a later call retries; the
			// enterprise update at the end is skipped as well.
			if (prefs == null) {
				return;
			}
			// The v1 enterprise entry is deleted; only the v4 entry is parsed.
			if (prefs.contains("zg.ent.policy.v1@zenlygram.org")) {
				prefs.edit().remove("zg.ent.policy.v1@zenlygram.org").apply();
			}
			String enterpriseToken = prefs.getString("zg.ent.policy.v4@zenlygram.org", null);
			if (enterpriseToken != null) {
				enterprisePolicy = (EnterprisePolicy) PolicyParser.parseEnterprise(enterpriseToken, TrustedKeys.getKeyStore(), null).payload;
			}
			String appToken = prefs.getString("zg.app.policy.v1@zenlygram.org", null);
			if (appToken != null) {
				appPolicy = (AppPolicy) PolicyParser.parseApp(appToken, TrustedKeys.getKeyStore(), null).payload;
			}
			loaded = true;
		}
		// Reached only by the call that performs the load. It pushes whether an enabled enterprise
		// policy exists to app.premium.PolicyManager, passing false when none is stored.
		EnterprisePolicy enterprise = enterprisePolicy;
		app.premium.PolicyManager.setPolicy(enterprise != null && enterprise.enabled);
	}

	public static String fetchPolicyToken(String url, String accept) {
		HttpURLConnection connection = null;
		final String agent;
		StringBuilder agentBuilder = new StringBuilder("Sampleapp-Android/").append(AppInfo.getVersionName()).append(" (");
		// A cachedBuild below zero means not yet computed. versionCode is divided by 10 and
		// cached, so 12345 becomes 1234; missing package info gives 0 without caching, so the next
		// call tries again.
		int code = AppInfo.cachedBuild;
		if (code < 0) {
			PackageInfo pkg = AppInfo.getPackageInfo();
			if (pkg == null) {
				code = 0;
			} else {
				code = pkg.versionCode / 10;
				AppInfo.cachedBuild = code;
			}
		}
		agent = StringFormatter.concat(agentBuilder.append(code).append("; Android "), Build.VERSION.RELEASE, ")");
		// Wall-clock backstop, separate from the connect/read timeouts.
		final long deadline = System.currentTimeMillis() + 10000L;

		PolicyResult result;
		try {
			URL target = app.autolink.ProApi.licenceUrl(url);
			if (!"https".equals(target.getProtocol())) {
				result = new PolicyResult(-1, null);
			} else {
				connection = (HttpURLConnection) target.openConnection();
				// Redirects are not followed and any 3xx reply gives -1, so the request never
				// leaves the https URL checked above.
				connection.setInstanceFollowRedirects(false);
				connection.setUseCaches(false);
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept", accept);
				if (agent != null) {
					connection.setRequestProperty("User-Agent", agent);
				}
				int status = connection.getResponseCode();

				if (status >= 300 && status < 400) {
					result = new PolicyResult(-1, null);
				} else {
					// Error responses are read from the error stream.
					InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
					if (stream == null) {
						result = new PolicyResult(status, null);
					} else {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] chunk = new byte[2048];
						int read;
						while ((read = stream.read(chunk)) != -1) {
							// The cap is checked before writing: eight 2048-byte chunks make 16384
							// bytes, and one more byte makes 16385, which fails. The deadline is
							// only seen between reads, so one stalled read is bounded by the 5000
							// ms read timeout instead.
							if (body.size() + read > 16384 || System.currentTimeMillis() > deadline) {
								// Oversized or overdue body.
								result = new PolicyResult(-1, null);
								// The finally block still disconnects on this return, and the
								// token returned is null.
								return result.token;
							}
							body.write(chunk, 0, read);
						}
						result = new PolicyResult(status, body.toString("UTF-8"));
					}
				}
			}
		} catch (Exception e) {
			result = new PolicyResult(-1, null);
		} finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception ignored) { }
			}
		}
		// The body is a JSON object carrying `policy_token`.
		String token = null;
		// Only a 200 reply counts, so error bodies are read but discarded. A body that is not
		// JSON, lacks policy_token or holds a non-string value gives null.
		if (result.code == 200 && result.token != null) {
			try {
				Object value = new JSONObject(result.token).opt("policy_token");
				if (value instanceof String) {
					token = (String) value;
				}
			} catch (Exception ignored) {
			}
		}
		return token;
	}

	public static final Random random = new Random();
	public static final o_2 payloadPool = new o_2(6);
	public static final RateLimiter cloudThrottle = new RateLimiter();
	public static final RateLimiter appThrottle = new RateLimiter();
	public static boolean ready;
	public static boolean pending;
}
