package app.tasks3;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.CallLogActivity;

/**
 * The reply to messages.deletePhoneCallHistory: the server deletes in parts, so while it reports
 * an offset above 0 the request is sent again. Kind 2 is the calls list.
 */
public final class DeleteHistoryCallback implements RequestDelegate {
    public final int kind;
    public final CallLogActivity controller;
    public final boolean revoke;

    public DeleteHistoryCallback(int kind, CallLogActivity controller, boolean revoke) {
        this.kind = kind;
        this.controller = controller;
        this.revoke = revoke;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (error == null && response instanceof TLRPC.TL_messages_affectedFoundMessages && ((TLRPC.TL_messages_affectedFoundMessages) response).offset > 0) {
            TLRPC.TL_messages_deletePhoneCallHistory req = new TLRPC.TL_messages_deletePhoneCallHistory();
            req.revoke = revoke;
            controller.getConnectionsManager().sendRequest(req, this);
        }
    }
}
