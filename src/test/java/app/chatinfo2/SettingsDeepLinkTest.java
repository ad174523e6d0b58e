package app.chatinfo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.time.Duration;

import app.settings2.PageSettings;
import app.settings2.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsDeepLinkTest {
    private final boolean wasPaused = ShadowChoreographer.isPaused();

    @After
    public void restoreFrames() {
        ShadowChoreographer.setPaused(wasPaused);
    }

    @Test
    public void keyOpensItsPageAndFlashesItsRow() {
        // Unpaused, Robolectric advances the clock frame by frame while an animation runs, so the
        // flash (1.2 s) would already have faded out and cleared itself when the rows are read.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        SettingsFragment root = new SettingsFragment();
        LaunchActivity.getLastFragment().presentFragment(root);
        ShadowLooper.shadowMainLooper().idle();

        // From the root, the key opens the page that holds it (1301 is on page 13).
        new TaskRunnable(17, root, "editHistoryEnabled").run();
        SettingsFragment page = (SettingsFragment) LaunchActivity.getLastFragment();
        assertEquals(PageSettings.pageFromCode(13), page.currentCategory);

        // On the page the link scrolls to the row and flashes it once laid out.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(350));
        page.a.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        page.a.layout(0, 0, 480, 1600);
        ShadowLooper.shadowMainLooper().idle();
        View flashed = null;
        for (int i = 0; i < page.a.getChildCount(); i++) {
            View child = page.a.getChildAt(i);
            d31 row = page.a.f3.G(page.a.getChildAdapterPosition(child));
            if (row != null && row.d == 1301) {
                flashed = child;
            }
        }
        assertNotNull(flashed);
        assertTrue(flashed.getForeground() != null);
    }
}
