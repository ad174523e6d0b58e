package drawing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The background painters: a solid fill, and a bitmap scaled to cover and centred. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintersTest {
    /** The JVM keeps one keystore provider for all sandboxes, each with its own stand-in class: the next test's start registers its own. */
    @After
    public void dropKeystoreStandIn() {
        java.security.Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void colorFillsAndBitmapCoversCentred() {
        Bitmap target = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        ColorPainter color = new ColorPainter();
        color.setColor(0xff336699);
        RectPainter painter = color;
        painter.draw(canvas, 0, 0, 100, 200);
        assertEquals(0xff336699, target.getPixel(50, 100));
        assertEquals(0, target.getPixel(150, 100));

        // A 100x50 bitmap, left half red and right half green, covers a 200x200 view at scale 4,
        // shifted 100 px left: the view shows the middle half, red then green.
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xffff0000);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                source.setPixel(x, y, 0xff00ff00);
            }
        }
        BitmapPainter bitmap = new BitmapPainter();
        bitmap.setBitmap(source);
        bitmap.setViewSize(200, 200);
        float[] values = new float[9];
        bitmap.shaderMatrix.getValues(values);
        assertEquals(4f, values[0], 0.001f);
        assertEquals(-100f, values[2], 0.001f);
        assertEquals(0f, values[5], 0.001f);

        Bitmap view = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.draw(new Canvas(view), 0, 0, 200, 200);
        assertEquals(0xffff0000, view.getPixel(20, 100));
        assertEquals(0xff00ff00, view.getPixel(180, 100));
    }
}
