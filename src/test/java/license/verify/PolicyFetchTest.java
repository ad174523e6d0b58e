package license.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The periodic policy check asks the policy server, which refuses: nothing is stored, paid mode stays off, and both permits come back. */
@RunWith(RobolectricTestRunner.class)
public class PolicyFetchTest {
    @Test
    public void aRefusedFetchStoresNothing() throws InterruptedException {
        waitForFetches();
        // Permits that another screen's fetch left spaced out are made due again.
        PolicyManager.cloudThrottle.lastTimeMillis = PolicyManager.appThrottle.lastTimeMillis = new app.glass.RateLimiter().lastTimeMillis;
        app.premium.PolicyManager.lastCheckTime = 0L;
        app.premium.PolicyManager.refreshTask.run();
        // The monetization fetch takes its permit when it is queued (and may already have let it go).
        assertTrue(PolicyManager.cloudThrottle.lastTimeMillis >= 0);
        for (int i = 0; i < 400 && PolicyManager.appThrottle.lastTimeMillis < 0; i++) {
            Thread.sleep(25);
        }
        waitForFetches();
        assertFalse(PolicyManager.cloudThrottle.acquired);
        assertFalse(PolicyManager.appThrottle.acquired);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zenlygram_cloud", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("zg.policy.verified_at@zenlygram.org"));
        assertFalse(prefs.contains("zg.ent.policy.v4@zenlygram.org"));
        assertFalse(prefs.contains("zg.app.policy.v1@zenlygram.org"));
        assertFalse(app.premium.PolicyManager.isActive());
        assertEquals(1, PolicyManager.currentState().code);
        // Within six hours nothing is asked again.
        app.premium.PolicyManager.refreshTask.run();
        assertFalse(PolicyManager.cloudThrottle.acquired);
    }

    private static void waitForFetches() throws InterruptedException {
        for (int i = 0; i < 400 && (PolicyManager.cloudThrottle.acquired || PolicyManager.appThrottle.acquired); i++) {
            Thread.sleep(25);
        }
    }
}
