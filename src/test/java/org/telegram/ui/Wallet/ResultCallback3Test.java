/*
 * Checks how ResultCallback3 handles a sheet's loading button. A result that counts as an error
 * stops the loading, shows a bulletin inside the sheet and leaves the sheet open. A result that
 * counts as success closes the sheet. The last constructor argument decides how an empty string is
 * read.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Components.Bulletin;

import app.tasks3.ActionButton;

@RunWith(RobolectricTestRunner.class)
public class ResultCallback3Test {

    /** A sheet's async button: an error shows over the sheet, which stays; success closes it. Kind 0 takes "" as success. */
    @Test
    public void errorStaysInTheSheetAndSuccessClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSheet sheet = new BottomSheet(activity, false, null);
        sheet.show();
        // Drains the main looper so the work queued by show() has run before the callback looks at
        // the sheet.
        ShadowLooper.shadowMainLooper().idle();
        ActionButton button = new ActionButton(activity, null, true);
        button.setLoading(true);

        // With kind 1, "" counts as an error.
        new ResultCallback3(button, sheet, null, 1).onResult("");
        assertFalse(button.loading);
        assertTrue(sheet.isShowing());
        // The bulletin is attached to the sheet's own container, not to the activity.
        assertSame(sheet.container, Bulletin.getVisibleBulletin().containerLayout);

        new ResultCallback3(button, sheet, null, 0).onResult("");
        // With kind 0 the same "" counts as success and dismisses the sheet.
        assertFalse(sheet.isShowing());
    }
}
