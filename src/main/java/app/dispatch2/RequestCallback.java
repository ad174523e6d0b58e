/*
 * Bridges three network replies to ResultRunnable on the UI thread: hiding a chat join request for
 * a JoinRequestsList, an Event reply, and a password settings update for PasswordSetupActivity.
 * Each constructor stores its arguments in shared untyped fields and sets kind, and run casts them
 * back for the matching ResultRunnable constructor.
 */
package app.dispatch2;

import java.util.ArrayList;

import callback.Event;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.PasswordSetupActivity;

public final class RequestCallback implements RequestDelegate {
    /**
     * Kind 2 here becomes kind 3 in ResultRunnable, and run sends every kind other than 0 and 1 to
     * the password branch.
     */
    public final int kind;
    public final Object owner;
    public final Object data;
    public final boolean flag;
    public final Object user;
    public final Object extra;

    public RequestCallback(JoinRequestsList list, TLRPC.TL_chatInviteImporter importer, boolean notify, TLRPC.User user, TLRPC.TL_messages_hideChatJoinRequest request) {
        kind = 0;
        owner = list;
        data = importer;
        flag = notify;
        this.user = user;
        extra = request;
    }


    public RequestCallback(Event event, int[] ids, ArrayList users, boolean value, TLRPC.User user) {
        kind = 1;
        owner = event;
        data = ids;
        extra = users;
        flag = value;
        this.user = user;
    }

    public RequestCallback(PasswordSetupActivity activity, boolean value, byte[] hash, String text, TL_account.passwordInputSettings settings) {
        kind = 2;
        owner = activity;
        flag = value;
        data = hash;
        // For kind 2, the user field holds the text argument rather than a user.
        user = text;
        extra = settings;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (kind) {
            case 0:
                JoinRequestsList joinRequestsList = (JoinRequestsList) owner;
                TLRPC.TL_chatInviteImporter importer = (TLRPC.TL_chatInviteImporter) data;
                TLRPC.User importerUser = (TLRPC.User) user;
                TLRPC.TL_messages_hideChatJoinRequest request = (TLRPC.TL_messages_hideChatJoinRequest) extra;
                // On success, the reply is cast to TL_updates and applied inside the callback,
                // before the UI step runs. On error, nothing is applied and ResultRunnable reports
                // the error.
                if (error == null) {
                    AccountHub.getInstance(joinRequestsList.currentAccount).processUpdates((TLRPC.TL_updates) response, false);
                }
                AndroidUtilities.runOnUiThread(new ResultRunnable(joinRequestsList, error, response, importer, flag, importerUser, request));
                return;

            case 1:
                // The Event reply is passed on as it is, with the ids carried in data and the
                // users in extra.
                AndroidUtilities.runOnUiThread(new ResultRunnable((Event) owner, error, response, (int[]) data, (ArrayList) extra, flag, (TLRPC.User) user));
                return;
            default:
                AndroidUtilities.runOnUiThread(new ResultRunnable((PasswordSetupActivity) owner, error, flag, response, (byte[]) data, (String) user, (TL_account.passwordInputSettings) extra));
                return;
        }
    }
}
