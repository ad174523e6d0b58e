/*
 * Handles a click on the verification dialog's button: it checks the description, builds a
 * setCustomVerification request with enabled true, and sends it. button.loading guards against a
 * second send while one is in flight; it is set before sending and cleared when the answer arrives
 * on the UI thread. The dialog is dismissed only on success, and after runs after that.
 */
package app.botverify;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.tasks3.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_bots;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.va0;

/**
 * The button of the verification dialog: sends the verifier bot's mark for the user or chat, with
 * the description when the bot may give one. On success the dialog closes and after runs; an error
 * is shown and the dialog stays.
 */
public final class VerifyClickListener implements View.OnClickListener {
    public final ActionButton button;
    public final TL_bots.BotVerifierSettings settings;
    public final EditText editText;
    public final int maxLength;
    public final va0 box;
    public final int account;
    public final long botId;
    public final long dialogId;
    public final v2_2 dialog;
    public final Runnable after;

    public VerifyClickListener(ActionButton button, TL_bots.BotVerifierSettings settings, EditText editText, int maxLength, va0 box, int account, long botId, long dialogId, v2_2 dialog, Runnable after) {
        this.button = button;
        this.settings = settings;
        this.editText = editText;
        this.maxLength = maxLength;
        this.box = box;
        this.account = account;
        this.botId = botId;
        this.dialogId = dialogId;
        this.dialog = dialog;
        this.after = after;
    }

    @Override
    public void onClick(View view) {
        // A click while a request is pending is dropped, so a double tap sends only once.
        if (button.loading) {
            return;
        }
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        // The text is trimmed before it is measured, so surrounding spaces do not count: with
        // maxLength 70, 72 characters ending in two spaces pass. Text over the limit only shakes
        // box and sends nothing.
        if (maxLength > 0 && text.length() > maxLength) {
            AndroidUtilities.shakeView(box);
            return;
        }
        MessagesController controller = MessagesController.getInstance(account);
        TL_bots.setCustomVerification request = new TL_bots.setCustomVerification();
        request.bot = controller.getInputUser(botId);
        request.peer = controller.getInputPeer(dialogId);
        request.enabled = true;
        // An empty description, or one the settings do not let this bot change, leaves
        // custom_description unset, so the request carries none.
        if (settings.can_modify_custom_description && !TextUtils.isEmpty(text)) {
            request.custom_description = text;
        }
        button.setLoading(true);
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // The spinner stops on both outcomes, so the button works again after an error while
            // the dialog stays open.
            button.setLoading(false);
            if (error != null) {
                BulletinFactory.showError(error);
                return;
            }
            dialog.dismiss();
            if (after != null) {
                after.run();
            }
        }));
    }
}
