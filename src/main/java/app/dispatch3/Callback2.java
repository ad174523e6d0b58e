package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.chatinfo2.TaskRunnable;

/** A request's answer; kind 28: the contacts search of a search.ContactsSearchAdapter, handed to it on the UI thread. */
public final class Callback2 implements RequestDelegate {
    public final Object target;
    public final int kind;

    public Callback2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 28) {
            AndroidUtilities.runOnUIThread(new TaskRunnable(11, target, response));
        }
    }
}
