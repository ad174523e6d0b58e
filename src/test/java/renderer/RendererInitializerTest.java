/*
 * Checks RendererInitializer. Under Robolectric, preferredRenderer gives 1 and leaves initialized
 * false and rendererType at 1. checkIndex and checkRange throw IndexOutOfBoundsException with a
 * message naming the first failing bound, and indexErrorMessage rejects a negative size.
 */
package renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererInitializerTest {
    @Test
    public void aMissingRendererGivesTheLoadersErrorAndIsTriedAgainLater() {
        assertEquals(1, RendererInitializer.preferredRenderer(RuntimeEnvironment.getApplication()));
        assertFalse(RendererInitializer.initialized);
        assertEquals(1, RendererInitializer.rendererType);
    }

    /**
     * Returns checkRange's exception message, or null when the range passes, so each case fits
     * into one assertEquals.
     */
    private static String rangeError(int start, int end, int size) {
        try {
            RendererInitializer.checkRange(start, end, size);
        } catch (IndexOutOfBoundsException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void indexAndRangeChecksNameTheFirstBadValue() {
        RendererInitializer.checkIndex(2, 3);
        try {
            RendererInitializer.checkIndex(3, 3);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("index (3) must be less than size (3)", e.getMessage());
        }
        // Start -1 and end 9 with size 5 break two rules, but only the negative start is reported,
        // so start is checked before end.
        assertEquals("start index (-1) must not be negative", rangeError(-1, 9, 5));
        assertEquals("end index (6) must not be greater than size (5)", rangeError(0, 6, 5));
        // 2 to 1 lies within size 5 but is reversed; 2 to 5 passes because end may equal size.
        assertEquals("end index (1) must not be less than start index (2)", rangeError(2, 1, 5));
        assertEquals(null, rangeError(2, 5, 5));
        try {
            RendererInitializer.indexErrorMessage(1, -2, "x");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("negative size: -2", e.getMessage());
        }
    }
}
