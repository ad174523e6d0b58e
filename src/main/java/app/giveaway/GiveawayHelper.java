package app.giveaway;

import android.content.Context;
import android.widget.Toast;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

/** The text a giveaway message shows, and how a failed giveaway request is told. */
public final class GiveawayHelper {
    private GiveawayHelper() {
    }

    public static String getGiveawayText(MessageObject message) {
        return message.messageText == null ? "" : message.messageText.toString();
    }

    public static void showError(Context context, TLRPC.TL_error error) {
        if (context != null && error != null && error.text != null) {
            Toast.makeText(context, error.text, Toast.LENGTH_SHORT).show();
        }
    }
}
