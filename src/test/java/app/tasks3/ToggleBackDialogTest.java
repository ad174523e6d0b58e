/*
 * Checks that showing a ToggleBackDialog turns the IdFactory's active flag off and sets toggled.
 * Dismissing clears toggled but leaves the flag off.
 */
package app.tasks3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToggleBackDialogTest {
    @Test
    public void showingTheDialogDeactivatesThePaintLayerAndDismissingKeepsItSo() {
        Context context = RuntimeEnvironment.getApplication();
        IdFactory paint = new IdFactory(context);
        // The context supplier returns the application context each time it is asked.
        ToggleBackDialog dialog = new ToggleBackDialog(paint, () -> context, null);
        dialog.show();
        assertFalse(paint.active);
        assertTrue(dialog.toggled);
        dialog.dismiss();
        assertFalse(dialog.toggled);
        assertFalse(paint.active);
    }
}
