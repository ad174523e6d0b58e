package rallazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The brand bitmap: a grey gradient, and the name in white on the arc in the lower right. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularTextBitmapTest {
    /** The JVM keeps one keystore provider for all sandboxes, each with its own stand-in class: the next test's start registers its own. */
    @After
    public void dropKeystoreStandIn() {
        java.security.Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void theNameStandsOnTheArcOverTheGradient() {
        Bitmap bitmap = GalleryUtils.createCircularTextBitmap();
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1080, bitmap.getHeight());
        assertEquals(43, Color.red(bitmap.getPixel(5, 0)), 2);
        assertEquals(8, Color.red(bitmap.getPixel(5, 1079)), 2);
        // the arc (radius 573 about the centre) crosses the lower right at -44.8 degrees
        int white = 0;
        int outside = 0;
        for (int y = 0; y < 1080; y++) {
            for (int x = 0; x < 1080; x++) {
                if (Color.red(bitmap.getPixel(x, y)) > 200) {
                    double r = Math.hypot(x - 540, y - 540);
                    if (Math.abs(r - 573) < 30 && x > 700 && y > 700) {
                        white++;
                    } else {
                        outside++;
                    }
                }
            }
        }
        assertTrue(white > 100);
        assertEquals(0, outside);
    }
}
