package org.telegram.messenger;

import android.text.TextUtils;
import android.util.LongSparseArray;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLRPC;

/**
 * Pending join requests of an account's chats. The first page of a chat's requests loaded with no
 * query and no offset is kept in {@link #a}, so a reopened list shows it at once.
 */
public class ei_2 {
    private static final ei_2[] instances = new ei_2[UserConfig.MAX_ACCOUNT_COUNT];

    public final int account;
    public final LongSparseArray<TLRPC.TL_messages_chatInviteImporters> a = new LongSparseArray<>();

    public ei_2(int account) {
        this.account = account;
    }

    public static ei_2 b(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new ei_2(account);
            }
            return instances[account];
        }
    }

    /** Asks for the requests of chat chatId (positive) after offset (null for the first page), matching query if given. */
    public int requestImporters(long dialogId, String query, TLRPC.TL_chatInviteImporter offset,
                                LongSparseArray users, RequestDelegate delegate) {
        boolean firstPage = TextUtils.isEmpty(query) && offset == null;
        TLRPC.TL_messages_getChatInviteImporters request = new TLRPC.TL_messages_getChatInviteImporters();
        MessagesController controller = MessagesController.r1(account);
        request.requested = true;
        request.peer = controller.i1(-dialogId);
        request.limit = 30;
        if (!TextUtils.isEmpty(query)) {
            request.q = query;
        }
        if (offset != null) {
            request.offset_user = controller.p1((TLRPC.User) users.get(offset.user_id));
            request.offset_date = offset.date;
        } else {
            request.offset_user = new TLRPC.InputUser();
        }
        return ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> {
            if (error == null && firstPage && response instanceof TLRPC.TL_messages_chatInviteImporters) {
                AndroidUtilities.runOnUIThread(() -> a.put(dialogId, (TLRPC.TL_messages_chatInviteImporters) response));
            }
            delegate.run(response, error);
        });
    }
}
