/*
 * Calls RaysView.setColors three times and reads its two gradient slots and its animator's
 * progress through e(false, 1f). ShadowSystemClock is moved forward by hand to pass time.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.RadialGradient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The rays cross-fade from the old colours to the new ones; the same colours restart nothing. */
@RunWith(RobolectricTestRunner.class)
public class RaysViewTest {
    @Test
    public void newColorsFadeInOverTheOldOnes() {
        RaysView view = new RaysView(RuntimeEnvironment.getApplication());
        // The first call has nothing to fade from, so slot 0 stays null and slot 1 holds the new
        // gradient.
        view.setColors(0xffff0000, 0xff00ff00);
        assertNull(view.gradients[0]);
        RadialGradient first = view.gradients[1];
        assertNotNull(first);

        // New colours move the old gradient into slot 0 and put a new gradient in slot 1.
        view.setColors(0xff0000ff, 0xffffffff);
        assertSame(first, view.gradients[0]);
        RadialGradient second = view.gradients[1];
        // The fade starts from the old gradient and reaches the new one after 420 ms.
        assertEquals(0f, view.animator.e(false, 1f), 0f);
        // After 200 ms the progress is strictly between 0 and 1. After 500 ms in total, past the
        // 420 ms span, it is exactly 1.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        float midway = view.animator.e(false, 1f);
        assertEquals(true, midway > 0f && midway < 1f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertEquals(1f, view.animator.e(false, 1f), 0f);

        // Setting the same colours again keeps both gradient objects and leaves the progress at 1,
        // so no new fade begins.
        view.setColors(0xff0000ff, 0xffffffff);
        assertSame(second, view.gradients[1]);
        assertSame(first, view.gradients[0]);
        assertEquals(1f, view.animator.e(false, 1f), 0f);
    }
}
