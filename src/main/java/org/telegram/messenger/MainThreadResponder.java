/*
 * Turns a network request callback into main-thread work. When run fires, it wraps the response
 * together with the owner, the account, the captured task and the results and seen collections
 * into a ResponseTask, then posts that task through MainThread.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashSet;

import dispatch.ResponseTask;
import app.legacyimport.CapturedTask;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class MainThreadResponder implements RequestDelegate {
    public final RequestSource owner;
    public final int currentAccount;
    public final CapturedTask target;
    /**
     * The results and seen collections are kept by reference and passed on as is, so the posted
     * task operates on the collections the creator supplied.
     */
    public final ArrayList results;
    public final HashSet seen;

    public MainThreadResponder(RequestSource owner, int currentAccount, CapturedTask target,
                               ArrayList results, HashSet seen) {
        this.owner = owner;
        this.currentAccount = currentAccount;
        this.target = target;
        this.results = results;
        this.seen = seen;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        MainThread.post(new ResponseTask(
                owner,
                currentAccount,
                response,
                target,
                results,
                seen
        ));
    }
}
