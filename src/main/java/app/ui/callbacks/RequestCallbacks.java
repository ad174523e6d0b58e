package app.ui.callbacks;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Answers of the server to requests made without a screen waiting; kind picks the request. Kind
 * 19: the own profile's new name; the user the server returns replaces the stored one, in the
 * account it belongs to.
 */
public final class RequestCallbacks implements RequestDelegate {
    public final int kind;

    public RequestCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind != 19 || !(response instanceof TLRPC.User)) {
            return;
        }
        TLRPC.User user = (TLRPC.User) response;
        AndroidUtilities.runOnUIThread(() -> {
            for (int account = 0; account < UserConfig.MAX_ACCOUNT_COUNT; account++) {
                if (UserConfig.getInstance(account).getClientUserId() == user.id) {
                    MessagesController.getInstance(account).putUser(user, false);
                    NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_ALL);
                }
            }
        });
    }
}
