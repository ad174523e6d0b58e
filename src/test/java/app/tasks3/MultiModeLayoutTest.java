/*
 * Tests two parts of MultiModeLayout under Robolectric. One is the static isDescendantOf parent
 * walk on a three-level tree. The other is the mode-3 layout's measure pass writing an outline
 * into the Path placed in its host field.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pass-through layout (mode 2) never hands touches to itself or its own parents, and mode 3 shapes its panel. */
@RunWith(RobolectricTestRunner.class)
public class MultiModeLayoutTest {

    @Test
    public void descendantCheckWalksTheParents() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout middle = new FrameLayout(RuntimeEnvironment.getApplication());
        View leaf = new View(RuntimeEnvironment.getApplication());
        root.addView(middle);
        middle.addView(leaf);
        assertTrue(MultiModeLayout.isDescendantOf(leaf, root));
        // A view counts as its own descendant, so the walk includes the starting view before
        // moving to its parents.
        assertTrue(MultiModeLayout.isDescendantOf(leaf, leaf));
        // The walk goes only upward from the first argument, so an ancestor is never a descendant
        // of its own child.
        assertFalse(MultiModeLayout.isDescendantOf(root, leaf));
        // A detached view's parent chain never reaches root, so the walk runs out without a match.
        assertFalse(MultiModeLayout.isDescendantOf(new View(RuntimeEnvironment.getApplication()), root));
    }

    @Test
    public void panelModeBuildsItsRoundedPathOnMeasure() {
        MultiModeLayout layout = new MultiModeLayout(RuntimeEnvironment.getApplication(), 3);
        // The path and paint are supplied before measuring, since the measure pass writes into the
        // path and the test reads it back from host.
        layout.host = new android.graphics.Path();
        layout.data = new android.graphics.Paint();
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        android.graphics.RectF bounds = new android.graphics.RectF();
        ((android.graphics.Path) layout.host).computeBounds(bounds, true);
        // Non-empty bounds show that measuring at 600x300 wrote an outline into the path.
        assertFalse(bounds.isEmpty());
        assertEquals(600, layout.getMeasuredWidth());
    }
}
