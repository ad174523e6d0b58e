/*
 * Checks that policy tokens count only when they verify against the trusted keys. It covers the
 * verifier's codes for malformed, unknown-kid and badly signed tokens, stored policies that fail
 * to load, and the update gate of an accepted app policy. The tests set PolicyManager's static
 * fields directly and reset them afterwards.
 */
package license.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed app and enterprise policies: only a token that verifies against the trusted keys counts. */
@RunWith(RobolectricTestRunner.class)
public class SignedPolicyTest {
    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String token(String kid, String payload) {
        // Joins a header naming ES256 and the kid, then the payload, then 64 zero bytes, which is
        // an ES256 signature's length, so only the signature check itself can refuse the token.
        return part("{\"alg\":\"ES256\",\"typ\":\"JWT\",\"kid\":\"" + kid + "\"}") + "." + part(payload) + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(new byte[64]);
    }

    @Test
    public void tokensThatDoNotVerifyAreRefused() {
        KeySet keys = TrustedKeys.getKeyStore();
        // Two segments instead of three is malformed, which gives code 1.
        assertEquals(1, JwtVerifier.verifyJwt("a.b", keys).code);
        // An alg of none with an empty signature gets the same code 1 as a malformed token, even
        // under a trusted kid.
        assertEquals(1, JwtVerifier.verifyJwt(part("{\"alg\":\"none\",\"kid\":\"k2026a\"}") + "." + part("{}") + ".", keys).code);
        // A well-formed token whose kid is outside the trusted set gives code 2.
        assertEquals(2, JwtVerifier.verifyJwt(token("other", "{}"), keys).code);
        // A token under a trusted kid with a signature of its own making does not verify.
        VerificationResult forged = JwtVerifier.verifyJwt(token("k2026a", "{}"), keys);
        assertFalse(forged.code == 0);
        assertNull(forged.payload);
    }

    /** Stored policies that do not verify neither gate the update nor turn on paid mode. */
    @Test
    public void forgedStoredPoliciesLeaveTheAppFreeAndCurrent() {
        String claims = "{\"iat\":1,\"serial\":1,\"exp\":4102444800,\"enabled\":true,\"min_version\":\"999.0\",\"recommended_version\":\"999.0\"}";
        RuntimeEnvironment.getApplication().getSharedPreferences("zenlygram_cloud", Context.MODE_PRIVATE).edit()
                .putString("zg.ent.policy.v4@zenlygram.org", token("k2026a", claims))
                .putString("zg.app.policy.v1@zenlygram.org", token("k2026b", claims))
                .commit();
        // Clearing loaded makes currentState read both policies back from the preferences just
        // written.
        PolicyManager.loaded = false;
        app.premium.PolicyManager.setPolicy(true);

        // Code 1 means no gate: neither token was accepted, so the 999.0 versions in the claims
        // hold nothing back.
        assertEquals(1, PolicyManager.currentState().code);
        assertNull(PolicyManager.appPolicy);
        assertNull(PolicyManager.enterprisePolicy);
        // Paid mode stays off despite setPolicy(true) when no policy was accepted.
        assertFalse(app.premium.PolicyManager.isActive());
    }

    /** The update gate of a held app policy: 3 below the required version, 2 below the recommended one, else 1. */
    @Test
    public void appPolicyGatesOlderVersions() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).versionName = "1.10.0";
        long now = System.currentTimeMillis() / 1000L;
        // Setting loaded to true keeps currentState from reloading preferences and replacing the
        // hand-set appPolicy.
        PolicyManager.loaded = true;
        try {
            PolicyManager.appPolicy = new AppPolicy(null, now, 1L, now, null, new KeySet(Version.parse("1.10.1"), Version.parse("1.11")));
            PolicyResult result = PolicyManager.currentState();
            assertEquals(3, result.code);
            // 1.10.0 is below the first version, 1.10.1, so the code is 3, and the token carries
            // the second version, 1.11.
            assertEquals("1.11", result.token);
            // Components compare as numbers: 1.10.0 is past 1.9.
            PolicyManager.appPolicy = new AppPolicy(null, now, 1L, now, null, new KeySet(Version.parse("1.9"), Version.parse("1.10.0.1")));
            assertEquals(2, PolicyManager.currentState().code);
            PolicyManager.appPolicy = new AppPolicy(null, now, 1L, now, null, new KeySet(Version.parse("1.9"), Version.parse("1.10")));
            // 1.10.0 is not below 1.10, so the code is 1.
            assertEquals(1, PolicyManager.currentState().code);
        } finally {
            PolicyManager.appPolicy = null;
            PolicyManager.loaded = false;
        }
    }
}
