/*
 * Tests LatexImage.render, which draws a formula into an ALPHA_8 bitmap whose width matches the
 * image's, and its null result for input it cannot render.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatexImageTest {
    @Test
    public void rendersAFormulaIntoAnAlphaBitmapWithItsDepth() {
        // With the third argument true this formula gets a positive depth; with false, in the last
        // assertion, the depth is 0.
        LatexImage img = LatexImage.render("\\frac{a}{b}+x^2", 40f, true);
        assertNotNull(img);
        assertEquals(Bitmap.Config.ALPHA_8, img.bitmap.getConfig());
        assertEquals(img.width, img.bitmap.getWidth());
        assertTrue(img.width > 0 && img.height > 0);
        assertTrue(img.depth > 0);
        assertEquals(0, LatexImage.render("\\frac{a}{b}", 40f, false).depth);
    }

    @Test
    public void emptyOrBrokenFormulaGivesNull() {
        // Both empty text and an unknown command give null rather than throwing.
        assertNull(LatexImage.render("", 40f, false));
        assertNull(LatexImage.render("\\nosuchcommand", 40f, false));
    }
}
