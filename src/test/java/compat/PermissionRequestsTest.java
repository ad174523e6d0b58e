/*
 * Checks that requestPermissionsCompat checks the whole array before asking. An empty name next to
 * a valid one throws IllegalArgumentException about null or empty values.
 */
package compat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestsTest {
    @Test
    public void anEmptyPermissionIsRefusedBeforeAnythingIsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            PermissionRequests.requestPermissionsCompat(activity, new String[]{"android.permission.CAMERA", ""}, 4);
            throw new AssertionError("no error");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("must not contain null or empty values"));
        }
        // A null last request shows that the valid CAMERA entry was not asked for either.
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission() == null);
    }
}
