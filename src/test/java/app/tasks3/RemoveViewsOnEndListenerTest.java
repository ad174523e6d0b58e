/*
 * Checks the end of an animated removal in AnimatedContainer. While the fade runs, the animating
 * flag is set. Once it finishes, the faded views are gone and the flag drops. The
 * ScrollContainer's field may draw its cursor again, and its pending full scroll is cleared.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import app.widget.AnimatedContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telegram.ui.Components.EditTextBoldCursor;

@RunWith(RobolectricTestRunner.class)
public class RemoveViewsOnEndListenerTest {
    @Test
    public void fadedViewsAreRemovedAndTheFieldDrawsItsCursorAgain() {
        Context context = RuntimeEnvironment.getApplication();
        EditTextBoldCursor field = new EditTextBoldCursor(context);
        // The cursor starts hidden so the test can see the end of the removal turn it back on.
        field.setAllowDrawCursor(false);
        ScrollContainer scroller = new ScrollContainer(context, field);
        // Set beforehand so the assertion at the end can see the removal clear it.
        scroller.pendingFullScroll = true;
        AnimatedContainer container = new AnimatedContainer(context, scroller);
        View leaving = new View(context);
        View staying = new View(context);
        container.addView(leaving);
        container.addView(staying);
        ArrayList<View> views = new ArrayList<>();
        views.add(leaving);

        container.removeViewsAnimated(views);
        assertTrue(container.animating);
        // Advancing the main looper by one second of virtual time lets the fade finish and fire
        // its end listener.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // Only the leaving view is removed; the staying one remains as the single child.
        assertEquals(1, container.getChildCount());
        assertFalse(container.animating);
        assertTrue(field.allowDrawCursor);
        assertFalse(scroller.pendingFullScroll);
    }
}
