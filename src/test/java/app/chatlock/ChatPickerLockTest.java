package app.chatlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;
import app.settings2.SettingsFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.er;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** "Add chat" on the chat lock screen: the chat picked in the list gets a passcode of its own and is locked. */
@RunWith(RobolectricTestRunner.class)
public class ChatPickerLockTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static d31 row(t31 screen, int id) {
        idle();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                return item;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
        LockThrottle.clearMaster();
    }

    @Test
    public void aPickedChatIsLockedWithItsNewPasscode() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        TLRPC.User user = new TLRPC.User();
        user.id = 4343;
        user.first_name = "Picked";
        MessagesController.getInstance(0).putUser(user, false);
        assertTrue(LockThrottle.saveMaster(0, "1357", false));
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        root.c0(row(root, 8202), null);
        SecurityFragment security = (SecurityFragment) LaunchActivity.getLastFragment();
        security.c0(row(security, 11), null);
        DialogsActivity picker = (DialogsActivity) LaunchActivity.getLastFragment();

        ArrayList<er> picked = new ArrayList<>();
        picked.add(new er(4343L, 0));
        assertTrue(picker.H2.z(new hx(null), picked, null, false, true, 0, 0, null));
        idle();
        PasscodeSetupView page = ((PasscodeDialog) ShadowDialog.getLatestDialog()).currentPage();
        page.hiddenInput.setText("2580");
        idle();
        page.hiddenInput.setText("2580");
        for (int i = 0; i < 300 && !ChatLockStore.isLocked(4343L); i++) {
            Thread.sleep(10);
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof AlertDialog && shown.isShowing()) {
                // biometrics are offered; "not now" locks with the passcode alone
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
        }
        assertTrue(ChatLockStore.isLocked(4343L));
        assertTrue(ChatLockStore.getChatLockState(4343L, "2580") == 1);
    }
}
