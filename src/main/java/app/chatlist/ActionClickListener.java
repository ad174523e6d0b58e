/*
 * Turns a click on a row into a call on the row's JoinRequestsLoader, and the action code fixed at
 * construction picks the call. Codes 0 and 1 pass the row's userId to the loader's listener
 * through onPeerRemoved. Code 2 calls handleRequest with the row's peerId and false, and every
 * other code calls it with true. Every path first reads owner.delegate and does nothing when it is
 * null, so clicks on a row whose delegate is unset are ignored.
 */
package app.chatlist;

import android.view.View;

import app.chatinfo.PendingRequestsListener;
import app.chatinfo.JoinRequestsLoader;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Call owner;

    @Override
    public final void onClick(View v) {
        // Each case returns, so nothing falls through. The default branch sits among the numbered
        // cases but still only catches codes other than 0, 1 and 2.
        switch (this.action) {
            case 1:
                Call listItemView2 = this.owner;
                // Two nulls end the click silently here: an unset delegate, or a loader whose
                // listener field is null.
                if (listItemView2.delegate != null) {
                    JoinRequestsLoader pendingRequestsDelegate2 = (JoinRequestsLoader) listItemView2.delegate;
                    long did2 = listItemView2.userId;
                    PendingRequestsListener callback2 = pendingRequestsDelegate2.listener;
                    if (callback2 != null) {
                        callback2.onPeerRemoved(did2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Call cachedPeerView = this.owner;
                if (cachedPeerView.delegate != null) {
                    JoinRequestsLoader pendingRequestsDelegate3 = (JoinRequestsLoader) cachedPeerView.delegate;
                    long did3 = cachedPeerView.peerId;
                    pendingRequestsDelegate3.handleRequest(did3, false);
                    return;
                }
                return;
            // Any code outside 0..2, for example 3, lands here and calls handleRequest(peerId,
            // true), the counterpart of case 2's false.
            default:
                Call cachedPeerView2 = this.owner;
                if (cachedPeerView2.delegate != null) {
                    JoinRequestsLoader pendingRequestsDelegate4 = (JoinRequestsLoader) cachedPeerView2.delegate;
                    long did4 = cachedPeerView2.peerId;
                    pendingRequestsDelegate4.handleRequest(did4, true);
                    return;
                }
                return;
            case 0:
                Call listItemView = this.owner;
                if (listItemView.delegate != null) {
                    JoinRequestsLoader pendingRequestsDelegate = (JoinRequestsLoader) listItemView.delegate;
                    long did = listItemView.userId;
                    PendingRequestsListener callback = pendingRequestsDelegate.listener;
                    if (callback != null) {
                        callback.onPeerRemoved(did);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ActionClickListener(Call call, int sourceType) {
        this.action = sourceType;
        this.owner = call;
    }
}
