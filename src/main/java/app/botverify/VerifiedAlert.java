/*
 * Asks for confirmation, then takes a verifier bot's mark off a user or chat. show picks a display
 * name from the sign of dialogId and wires the red positive button to remove. remove sends
 * setCustomVerification with enabled false and handles the answer on the UI thread: an error is
 * shown, and success runs after.
 */
package app.botverify;

import android.app.Activity;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_bots;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * Shown when the chosen user or chat carries the verifier bot's mark already: asks whether to
 * remove it, and removes it on the server. after runs once it is removed.
 */
public final class VerifiedAlert {
    private VerifiedAlert() {
    }

    public static void show(Activity activity, int account, long botId, long dialogId, TL_bots.BotVerifierSettings settings, Runnable after) {
        MessagesController controller = MessagesController.getInstance(account);
        String name;
        // Ids of zero or more are users. A chat is looked up by the negated id, so -1001 reads
        // chat 1001, and a chat missing from the cache gives an empty name instead of failing.
        if (dialogId >= 0) {
            name = UserObject.getUserName(controller.getUser(dialogId));
        } else {
            TLRPC.Chat chat = controller.getChat(-dialogId);
            name = chat == null ? "" : chat.title;
        }
        AlertDialog alert = new AlertDialog(activity, 0);
        alert.setTitle(LocaleController.getString(R.string.ZgVerifyRemoveTitle));
        alert.setMessage(AndroidUtilities.U2(LocaleController.formatString("ZgVerifyRemoveText", null, R.string.ZgVerifyRemoveText, name)));
        alert.setPositiveButton(LocaleController.getString(R.string.ZgVerifyRemove), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                remove(account, controller, botId, dialogId, after);
            }
        });
        // Cancel only closes the dialog, so the removal request goes out only from the positive
        // button.
        alert.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        alert.redPositive = true;
        alert.show();
    }

    private static void remove(int account, MessagesController controller, long botId, long dialogId, Runnable after) {
        TL_bots.setCustomVerification request = new TL_bots.setCustomVerification();
        request.bot = controller.getInputUser(botId);
        request.peer = controller.getInputPeer(dialogId);
        request.enabled = false;
        // The answer arrives off the UI thread, so the bulletin and after are both posted back to
        // it. after is skipped on an error and when it is null.
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                BulletinFactory.showError(error);
            } else if (after != null) {
                after.run();
            }
        }));
    }
}
