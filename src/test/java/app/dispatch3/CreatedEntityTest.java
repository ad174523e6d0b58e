/*
 * Presents a gn built with dialog_id -7 on a launched LaunchActivity. The test then calls a on two
 * CreatedEntity instances, passing content settings where sensitive_can_change is true. The first
 * resulting AlertDialog is answered with its positive button, and only the show callback may run.
 * The second is dismissed, and only the cancel callback may run.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.gn;

/** Sensitive content in a chat asks first; only the yes shows it, and closing without it tells the chat. */
@RunWith(RobolectricTestRunner.class)
public class CreatedEntityTest {
    @Test
    public void yesShowsTheMessageAndCloseWithoutItCancels() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("dialog_id", -7);
        gn chat = new gn(args);
        activity.actionBarLayout.presentFragment(chat);
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        TL_account.contentSettings settings = new TL_account.contentSettings();
        settings.sensitive_can_change = true;
        // One-element arrays act as counters the lambdas can change, since captured locals must be
        // effectively final.
        int[] shown = {0};
        int[] cancelled = {0};

        // The fourth argument counts cancels and the last argument counts shows, as the assertions
        // below read them.
        new CreatedEntity(controller, null, chat, () -> cancelled[0]++, -7, () -> shown[0]++).a(settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the counters are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown[0]);
        assertEquals(0, cancelled[0]);

        new CreatedEntity(controller, null, chat, () -> cancelled[0]++, -7, () -> shown[0]++).a(settings);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dismissing without pressing a button must count one cancel and leave shows at 1 from the
        // first dialog. The identity check confirms a new dialog was shown rather than the old one
        // found again.
        second.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(second != dialog);
        assertEquals(1, shown[0]);
        assertEquals(1, cancelled[0]);
    }
}
