/*
 * Checks that SecureWindowManager counts a repeated request from the same requester once and
 * tracks the visible LaunchActivity. It also checks that a RecentsPolicy built with 14 reports
 * true while a request is held and false once the last request is withdrawn.
 */
package app.passcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

import q0.RecentsPolicy;

@RunWith(RobolectricTestRunner.class)
public class SecureWindowManagerTest {
    @Test
    public void requestsAreCountedOnceAndTheLaunchActivityIsTracked() {
        // Each test runs with a new application; a lock shown in an earlier test installed the hook on the old one and may still ask.
        SecureWindowManager.installed = false;
        // Clearing requests left from earlier tests makes the counts start from empty.
        SecureWindowManager.secureRequests.clear();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // An empty anonymous request is used because its identity is all that is counted.
        SecureRequest chatLock = new SecureRequest() {
        };
        RecentsPolicy policy = new RecentsPolicy(14);

        SecureWindowManager.updateSecureRequest(chatLock, true);
        // The same request is sent twice, yet a single withdrawal below empties the set.
        SecureWindowManager.updateSecureRequest(chatLock, true);
        assertTrue(SecureWindowManager.installed);
        assertTrue(SecureWindowManager.visibleActivities.containsKey(activity));
        assertTrue(policy.run());

        SecureWindowManager.updateSecureRequest(chatLock, false);
        assertTrue(SecureWindowManager.secureRequests.isEmpty());
        assertFalse(policy.run());
    }
}
