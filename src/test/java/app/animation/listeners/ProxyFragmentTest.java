/*
 * Wraps a StarGiftSheet, built on a real LaunchActivity, in a ProxyFragment. The fragment must
 * report the sheet's context and the activity as its own. showDialog hands back the same Dialog it
 * was given, already showing by the time it returns.
 */
package app.animation.listeners;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.dispatch3.StarGiftSheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

/** A gift sheet stands in as a screen: its activity and context are the sheet's, and dialogs show at once. */
@RunWith(RobolectricTestRunner.class)
public class ProxyFragmentTest {
    @Test
    public void giftSheetActsAsAScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StarGiftSheet sheet = new StarGiftSheet(activity, UserConfig.selectedAccount, 42, null);
        ProxyFragment fragment = new ProxyFragment(sheet, 1);

        assertSame(sheet.getContext(), fragment.getContext());
        assertSame(activity, fragment.getParentActivity());
        // A plain Dialog on the activity; showDialog must return this same object.
        Dialog dialog = new Dialog(activity);
        assertSame(dialog, fragment.showDialog(dialog));
        assertTrue(dialog.isShowing());
    }
}
