/*
 * Draws CircleArrowDrawable into a 40 by 40 bitmap and checks that the canvas matrix is the
 * identity afterwards, so nothing drawn later on the same canvas is shifted.
 */
package app.drawing2;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CircleArrowDrawableTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theArrowInACircleLeavesTheSharedCanvasUnmoved() {
        CircleArrowDrawable arrow = new CircleArrowDrawable();
        arrow.setBounds(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        arrow.draw(canvas);
        assertTrue(canvas.getMatrix().isIdentity());
    }
}
