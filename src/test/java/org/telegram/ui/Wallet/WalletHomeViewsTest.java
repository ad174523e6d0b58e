/*
 * Robolectric tests of two small home-screen pieces. In SegmentedTabs, the selected index follows
 * tab clicks. In PagerFlingListener, the touching, verticalDrag and snapPending flags follow
 * synthetic MotionEvents.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.listeners.VariantLayout;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeViewsTest {

    @Test
    public void tappingATabSelectsIt() {
        SegmentedTabs tabs = new SegmentedTabs(RuntimeEnvironment.getApplication(), new CharSequence[]{"Coins", "Collectibles"}, null, null);
        assertEquals(0, tabs.selected);
        tabs.tabViews[1].performClick();
        assertEquals(1, tabs.selected);
        // Clicking the tab that is already selected keeps it selected rather than toggling it off.
        tabs.tabViews[1].performClick();
        assertEquals(1, tabs.selected);
    }

    @Test
    public void onlyASteepDragPastTheSlopIsVertical() {
        PagerFlingListener listener = new PagerFlingListener(new TextProcessor());
        // Even with no list set, a down event marks the touch as started.
        listener.recycler = null;
        listener.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        assertTrue(listener.touching);
        // The slop needs the list's context; give the listener one through a plain list.
        listener.attach(new VariantLayout(RuntimeEnvironment.getApplication(), 0, null, null, null, null, null));
        listener.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // A move of 20 across and 200 down is steep and past the slop, so it counts as vertical.
        // The next move, to (200, 210), is mostly sideways, clears the flag and leaves no snap
        // pending.
        listener.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 200));
        assertTrue(listener.verticalDrag);
        listener.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 210));
        assertFalse(listener.verticalDrag);
        assertFalse(listener.snapPending);
        listener.onTouchEvent(event(MotionEvent.ACTION_UP, 200, 210));
        assertFalse(listener.touching);
    }

    /**
     * Down time and event time are both the current uptime, and meta state is 0.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
