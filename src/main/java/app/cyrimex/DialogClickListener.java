/*
 * Click handler for the compose sheet's buttons. Mode 0 closes the sheet. Any other mode acts as
 * the send button, in one of two ways. If a rich message is already held, it is handed to the chat
 * delegate and the sheet closes. Otherwise the typed prompt is sent as a single-use custom tone in
 * an AI compose request, and Callback2 receives the reply with the sheet and 21.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.View;

import app.dispatch3.Callback2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_aicompose;
import org.telegram.ui.Cells.InputCell;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ComposeSheet host;

    public DialogClickListener(ComposeSheet host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> this.host.dismiss();
            default -> {
                ComposeSheet dialog = this.host;
                InputCell editCell = dialog.editCell;
                // pendingDismiss is set below just before the request goes out, so further taps
                // return here while it is pending.
                if (dialog.pendingDismiss) {
                    return;
                }
                if (dialog.richMessage != null) {
                    if (dialog.chatDelegate != null) {
                        // When there is no chat delegate, the held message is dropped and the
                        // sheet still closes.
                        dialog.chatDelegate.a(dialog.richMessage);
                    }
                    dialog.dismiss();
                } else {
                    String prompt = editCell.editText.getText().toString().trim();
                    // The prompt is trimmed first, so a blank or whitespace-only input sends
                    // nothing and leaves the button unchanged.
                    if (!TextUtils.isEmpty(prompt)) {
                        dialog.pendingDismiss = true;
                        dialog.sendButton.setLoading(true);
                        TLRPC.TL_messages_composeRichMessageWithAI req = new TLRPC.TL_messages_composeRichMessageWithAI();
                        TL_aicompose.inputAiComposeToneSingleUse tone = new TL_aicompose.inputAiComposeToneSingleUse();
                        tone.custom_prompt = prompt;
                        req.tone = tone;
                        // The id returned by sendRequest is kept on the sheet. The keyboard is
                        // hidden only after the request has been queued.
                        dialog.requestId = ConnectionsManager.getInstance(dialog.currentAccount)
                                .sendRequest(req, new Callback2(dialog, 21));
                        AndroidUtilities.hideKeyboard(editCell.editText);
                    }
                }
            }
        }
    }
}
