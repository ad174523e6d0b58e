package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.autolink.BillingState;
import app.autolink.ProAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/** The Pro gate that screens ask before an action: free mode lets it pass, paid mode sends an unlinked account to the Pro screen. */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {
    @Test
    public void paidModeWithoutAGrantOpensTheProScreen() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        BaseFragment root = LaunchActivity.getLastFragment();
        int account = root.getCurrentAccount();

        // No policy verifies: the install is free and every free feature is granted.
        ProAccount.initStorage();
        BillingState stored = ProAccount.policy;
        assertEquals(1, PolicyManager.getPlanCode(account));
        assertTrue(PolicyManager.checkAndPresent(root, SecureAction.CREATE_TASK));
        assertTrue(LaunchActivity.getLastFragment() == root);

        // A paid policy (set here by the test) with no grace and no linked entitlement: nothing is granted.
        ProAccount.policy = new BillingState(1L, 2, null, 0, 0L, 0L, 0);
        try {
            // 2 is UNCONFIGURED: no trusted key parses, so no Pro server answer can be checked.
            assertEquals(2, PolicyManager.getPlanCode(account));
            assertEquals(2, PolicyManager.resolveStatus(account, SecureAction.CREATE_VAULT_ENTRY));
            assertFalse(PolicyManager.isAllowed(account, SecureAction.CREATE_TASK.feature, true));
            assertFalse(PolicyManager.checkAndPresent(root, SecureAction.CREATE_TASK));
            ShadowLooper.idleMainLooper();
            assertTrue(LaunchActivity.getLastFragment() instanceof ProSettingsFragment);
            // A build that the store did not install is unlicensed: the screen offers no Play subscription.
            assertFalse(PolicyManager.checkLicense());
            assertNull(((ProSettingsFragment) LaunchActivity.getLastFragment()).subscriptionFlow);
        } finally {
            ProAccount.policy = stored;
        }
    }

    /** A monetization reply is kept, but its paid policy counts only if it verifies: with no trusted key it never does. */
    @Test
    public void anUnverifiedPaidPolicyLeavesTheInstallFree() throws Exception {
        ProAccount.initStorage();
        String part = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"alg\":\"ES256\",\"kid\":\"k2026a\"}".getBytes());
        String token = part + "." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"mode\":\"paid\",\"trial_days\":0}".getBytes())
                + "." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(new byte[64]);
        synchronized (ProAccount.lock) {
            ProAccount.storePolicy(new org.json.JSONObject().put("policy_token", token).put("server_time", "2026-01-01T00:00:00Z"));
        }
        assertEquals(token, ProAccount.installState.optString("monetization_policy_v4"));
        assertEquals(1, ProAccount.policy.tier);
        assertEquals(1, PolicyManager.getPlanCode(0));
    }
}
