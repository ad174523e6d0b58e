/*
 * Opens the launch message of a giveaway whose results a message shows. Kind 0 only reposts a copy
 * of itself as kind 1 on the UI thread; any other kind does the navigation. If the message already
 * belongs to the giveaway's channel, the cell delegate opens the launch message in place;
 * otherwise a new ChatActivity is presented for that channel and message.
 */
package callbacks;

import android.os.Bundle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ChatActivity;

public final class GiveawayResultsRunnable implements Runnable {
    public final TLRPC.TL_messageMediaGiveawayResults results;
    public final int kind;
    public final ChatOwner owner;
    public final MessageObject accountController;

    public GiveawayResultsRunnable(ChatOwner chatOwner, MessageObject messageObject, TLRPC.TL_messageMediaGiveawayResults giveawayResults, int i) {
        this.kind = i;
        this.owner = chatOwner;
        this.accountController = messageObject;
        this.results = giveawayResults;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidUtilities.runOnUIThread(new GiveawayResultsRunnable(owner, accountController, results, 1));
                return;
            default: {
                MessageCell chatOwner = owner.cell;
                long dialogKey = MessageObject.getDialogIdOf(accountController.dialogKey);
                TLRPC.TL_messageMediaGiveawayResults giveawayResults = results;
                // Channel dialogs use the negated channel id. For example, channel_id 500 matches
                // a dialog key of -500 and stays in the current chat.
                if (dialogKey == -giveawayResults.channel_id) {
                    chatOwner.getDelegate().onOpenMessage(chatOwner, giveawayResults.launch_msg_id, 0.0f, 0.0f, false);
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("chat_id", giveawayResults.channel_id);
                    bundle.putInt("message_id", giveawayResults.launch_msg_id);
                    LaunchActivity.getLastFragment().presentFragment(new ChatActivity(bundle));
                }
                return;
            }
        }
    }
}
