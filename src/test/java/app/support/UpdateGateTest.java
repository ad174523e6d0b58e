package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.ui.LaunchActivity;

/**
 * The forced update: the block goes over LaunchActivity's root, but only for a verified policy
 * that asks for it (the policy server's stand-in refuses, so it stays off); the update reminder's
 * button opens the download page, as the build does not come from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateGateTest {

    @Test
    public void withoutAVerifiedPolicyTheBlockStaysOffAndTheUpdatePageIsTheDownloadPage() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertSame(activity.actionBarLayout.getParent(), UpdateGate.parentLayout);

        new app.actions.TaskRunner(3).run();
        View block = UpdateGate.parentLayout.findViewWithTag("zg.update.block");
        assertNull(block);

        new app.notify.SettingsOpener(activity, 0).i(null, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://updates.example/en/download", opened.getDataString());
    }
}
