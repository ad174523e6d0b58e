package app.chatinfo;

import android.content.DialogInterface;

import org.telegram.tgnet.ConnectionsManager;

/** A cancelled progress dialog: its request is cancelled and its slot freed for the next one. */
public final class EventKind implements DialogInterface.OnCancelListener {
    public final int account;
    public final int requestId;
    public final Object[] slot;

    public EventKind(int account, int requestId, Object[] slot) {
        this.account = account;
        this.requestId = requestId;
        this.slot = slot;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ConnectionsManager.getInstance(account).cancelRequest(requestId, true);
        slot[0] = null;
    }
}
