/*
 * Exercises BlockEditor.onAnimationEnd with several int kinds on one BaseLayout, each kind
 * checking a different effect of the animation's end.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end of a gift top view's animations: the pending state is applied, the scale reset, the overlay hidden. */
@RunWith(RobolectricTestRunner.class)
public class BlockEditorTest {

    /**
     * Only the application context is given; every other constructor argument is null, and these
     * checks still run.
     */
    private static BaseLayout layout() {
        return new BaseLayout(RuntimeEnvironment.getApplication(), null, null, null, null, null, null, null, null, null);
    }

    @Test
    public void endOfAnimationAppliesWhatItWasFor() {
        BaseLayout layout = layout();
        // Kind 3 copies pendingState into appliedState and leaves target as it was. The animator
        // argument is null in every call, so none of these kinds may read it.
        layout.pendingState = 2;
        layout.target = "gift";
        new BlockEditor(layout, 3).onAnimationEnd(null);
        assertEquals(2, layout.appliedState);
        assertEquals("gift", layout.target);

        // Kind 0 clears the animating flag that was set just before.
        layout.animating = true;
        new BlockEditor(layout, 0).onAnimationEnd(null);
        assertFalse(layout.animating);

        // Kind 2 hides overlayView with INVISIBLE, which keeps its layout space, rather than GONE.
        new BlockEditor(layout, 2).onAnimationEnd(null);
        assertEquals(View.INVISIBLE, layout.overlayView.getVisibility());

        // Kind 7 resets the scale field and the content view's X and Y scale to 1. Only X is
        // changed beforehand.
        layout.scale = 0.5f;
        layout.contentView.setScaleX(0.5f);
        new BlockEditor(layout, 7).onAnimationEnd(null);
        assertEquals(1f, layout.scale, 0f);
        assertEquals(1f, layout.contentView.getScaleX(), 0f);
        assertEquals(1f, layout.contentView.getScaleY(), 0f);
    }
}
