package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;

/** The keyboard animation of a screen (mode 0): heights recorded, a change animated and finished. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarPreDrawListenerTest {
    @Test
    public void aHeightChangeSlidesTheTargetAndEndsInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View container = new View(activity);
        View target = new View(activity);
        parent.addView(container);
        parent.addView(target);
        container.layout(0, 0, 100, 1000);
        target.layout(0, 0, 100, 600);
        BatchSender sender = new BatchSender(parent, container, target);
        ActionBarPreDrawListener listener = new ActionBarPreDrawListener(sender, 0);

        // The first height is only recorded, and that frame is skipped.
        assertFalse(listener.onPreDraw());
        assertEquals(600, sender.lastHeight);
        assertNull(sender.heightAnimator);

        // A change under 20dp is recorded without animating.
        target.layout(0, 0, 100, 600 - AndroidUtilities.dp(10));
        assertTrue(listener.onPreDraw());
        assertNull(sender.heightAnimator);

        // The keyboard takes 300px: the target starts where it was and slides into its new place.
        target.layout(0, 0, 100, 300);
        assertFalse(listener.onPreDraw());
        assertNotNull(sender.heightAnimator);
        assertTrue(sender.shrinking);
        assertFalse(sender.expanding);
        assertEquals(600 - AndroidUtilities.dp(10), sender.targetHeight);
        assertEquals(300 - (600 - AndroidUtilities.dp(10)), sender.fromTranslation, 0.01f);
        assertEquals(300, sender.lastHeight);

        sender.heightAnimator.end();
        assertNull(sender.heightAnimator);
        assertEquals(0f, target.getTranslationY(), 0.01f);
        assertEquals(-1, sender.targetHeight);

        // Disabled, a change is only recorded.
        sender.enabled = false;
        target.layout(0, 0, 100, 700);
        assertTrue(listener.onPreDraw());
        assertNull(sender.heightAnimator);
        assertEquals(700, sender.lastHeight);
    }
}
