/*
 * Calls onAnimationEnd on a TaggedAnimatorListener paired with three targets: 1 with a
 * TransitionView, 22 with an ImageSwitcher and 18 with a VideoPreview. A TransitionView settles at
 * progress 1 with no target and no animator, and runs its pending deferred update once even across
 * two ends. An ImageSwitcher swaps currentImage and nextImage and hides the old one. A
 * VideoPreview reaches progress 1 and gives up its player only when its container lists it in
 * removingPreviews.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.dispatch3.TransitionView;
import app.tasks3.ImageSwitcher;
import app.tasks3.VideoPreview;
import app.tasks3.VideoPreviewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the ends of view animations leave: a settled transition, swapped images, released previews. */
@RunWith(RobolectricTestRunner.class)
public class TaggedAnimatorListenerTest {

    @Test
    public void transitionEndSettlesAndRunsTheHeldUpdateOnce() {
        TransitionView view = new TransitionView(RuntimeEnvironment.getApplication());
        // Mid-transition values the end must replace: progress 0.4 becomes 1 and target 2 becomes
        // -1.
        view.transitionProgress = 0.4f;
        view.targetIndex = 2;
        view.transitionAnimator = ValueAnimator.ofFloat(0f, 1f);
        int[] applied = {0};
        view.deferredUpdate = new TransitionView.DeferredUpdate();
        view.deferredUpdate.pending = true;
        view.deferredUpdate.action = () -> applied[0]++;
        TaggedAnimatorListener listener = new TaggedAnimatorListener(view, 1);
        // The second end checks that the deferred update, already run once, does not run again.
        listener.onAnimationEnd(null);
        listener.onAnimationEnd(null);
        assertEquals(1f, view.transitionProgress, 0f);
        assertEquals(-1, view.targetIndex);
        assertNull(view.transitionAnimator);
        assertEquals(1, applied[0]);
    }

    @Test
    public void imageSwitchSwapsTheImages() {
        ImageSwitcher switcher = new ImageSwitcher(RuntimeEnvironment.getApplication());
        ImageView first = switcher.currentImage;
        ImageView second = switcher.nextImage;
        new TaggedAnimatorListener(switcher, 22).onAnimationEnd(ValueAnimator.ofFloat(0f, 1f));
        assertSame(second, switcher.currentImage);
        assertSame(first, switcher.nextImage);
        // The image that was current is hidden once it has become nextImage.
        assertEquals(View.GONE, first.getVisibility());
        assertNull(switcher.switchAnimator);
    }

    @Test
    public void onlyRemovedPreviewsLetGoOfTheirPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        VideoPreviewContainer container = new VideoPreviewContainer(context);
        int[] released = {0};
        // pause does nothing, and release only counts its calls and never runs done.
        VideoPreview.Player player = new VideoPreview.Player() {
            @Override
            public void pause() {
            }

            @Override
            public void release(Runnable done) {
                released[0]++;
            }
        };
        VideoPreview staying = new VideoPreview(container);
        staying.player = player;
        staying.prepared = true;
        // Not in removingPreviews, so the end leaves player and prepared as they were.
        new TaggedAnimatorListener(staying, 18).onAnimationEnd(null);
        assertEquals(1f, staying.animationProgress, 0f);
        assertSame(player, staying.player);
        assertTrue(staying.prepared);

        VideoPreview leaving = new VideoPreview(container);
        leaving.player = player;
        leaving.prepared = true;
        // Listing the preview as being removed leads the end to release its player and drop the
        // preview from the set.
        container.removingPreviews.add(leaving);
        new TaggedAnimatorListener(leaving, 18).onAnimationEnd(null);
        assertEquals(1, released[0]);
        assertNull(leaving.player);
        assertFalse(leaving.prepared);
        assertFalse(container.removingPreviews.contains(leaving));
    }
}
