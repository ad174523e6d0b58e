/*
 * Checks a single update of an AnimatorUpdateHandler on a LayerView that holds two ItemLayers, one
 * starting at alpha 0 and one at 200.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import canvas.LayerView;
import layers.ItemLayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A layer fading in takes the animated alpha; the others share what is left of their own. */
@RunWith(RobolectricTestRunner.class)
public class AnimatorUpdateHandlerTest {
    @Test
    public void fadingLayerTakesAlphaFromTheOthers() {
        LayerView view = new LayerView(RuntimeEnvironment.getApplication());
        ItemLayer fading = new ItemLayer(new ColorDrawable(), 0);
        ItemLayer other = new ItemLayer(new ColorDrawable(), 200);
        view.items.add(fading);
        view.items.add(other);
        // A null interpolator makes ValueAnimator linear, so fraction 0.5 of the range 0 to 256
        // gives an animated value of 128.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 256f);
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.5f);

        new AnimatorUpdateHandler(5, view, fading).onAnimationUpdate(animator);

        // The fading layer takes the animated 128 as its alpha, while the other layer drops from
        // 200 to 99.
        assertEquals(128, fading.alpha);
        assertEquals(99, other.alpha);
    }
}
