/*
 * Checks TextEditDismissListener, which on dismissal compares the current value with the original
 * one and passes a changed value to a callback. A changed value is reported once across two
 * dismissals, and not at all when the dirty flag is set.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.Cells.InputCell;

@RunWith(RobolectricTestRunner.class)
public class TextEditDismissListenerTest {
    @Test
    public void aChangedValueIsReportedOnceAndNotWhenUnchangedOrDirty() {
        InputCell cell = new InputCell(RuntimeEnvironment.getApplication());
        ArrayList<Object> reported = new ArrayList<>();
        boolean[] changed = {false};
        boolean[] dirty = {false};
        String[] current = {"old"};
        // One-element arrays let the test change the current value after the listener is built.
        TextEditDismissListener listener = new TextEditDismissListener(cell, changed, dirty, "old", current, reported::add);

        // Dismissed with a null dialog while current still equals "old", so nothing is reported.
        listener.onDismiss(null);
        assertTrue(reported.isEmpty());
        current[0] = "new";
        listener.onDismiss(null);
        listener.onDismiss(null);
        assertEquals(1, reported.size());
        assertEquals("new", reported.get(0));

        boolean[] changed2 = {false};
        new TextEditDismissListener(cell, changed2, new boolean[]{true}, "old", current, reported::add).onDismiss(null);
        assertEquals(1, reported.size());
    }
}
