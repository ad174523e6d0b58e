package app.tasks4;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The styled QR bitmap: modules on the background, and the app's logo drawn in the centre hole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrRendererTest {
    /** The JVM keeps one keystore provider for all sandboxes, each with its own stand-in class: the next test's start registers its own. */
    @After
    public void dropKeystoreStandIn() {
        java.security.Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void theCodeCarriesTheLogoInItsCentre() throws Exception {
        Bitmap bitmap = new QrRenderer().renderBitmap("https://t.me/addlist/tasks", 500, 500, new HashMap(), null, 0f, 0xffffffff, 0xff000000);
        // a square image with the fixed 16 px border left in the background colour
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        assertEquals(0xffffffff, bitmap.getPixel(2, 2));
        // R.raw.qr_logo is a rounded square in the brand blue
        assertEquals(0xff3390ec, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
