package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

/** Opening the link screen starts a bind at once; with no trusted Pro key the build is not set up for linking, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class ProLinkStartTest {
    @Test
    public void bindStartEndsOnTheErrorPageWhenProIsNotConfigured() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup().get();
        PremiumFragment screen = new PremiumFragment();
        activity.presentFragment(screen);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.state.userInitiated);
        for (int i = 0; i < 200 && screen.state.mode == 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, screen.state.mode);
        assertEquals(LinkUtils.mapErrorCode(0, "not_configured"), screen.state.errorCode);
        assertNull(screen.state.request);
    }
}
