package org.telegram.messenger.voip;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

/**
 * A conference call's chain of end-to-end blocks, fetched in pages (phone.getGroupCallChainBlocks):
 * the pages that came (chainBlocks) and the error that ended a fetch.
 */
public class ConferenceCall {
    public long id;
    public final ArrayList<TLObject> chainBlocks = new ArrayList<>();
    public TLRPC.TL_error lastError;

    /**
     * A page for the call id came. Once the fetch is done (done) nothing more is taken; a page of
     * another call is ignored. An error ends the fetch; otherwise the last outstanding page
     * (counter) does.
     */
    public static void onChainBlocksResponse(long id, AtomicBoolean done, AtomicInteger counter, ConferenceCall call,
                                             TLObject response, TLRPC.TL_error error, TL_phone.getGroupCallChainBlocks request) {
        if (done.get() || call.id != id) {
            return;
        }
        if (error != null) {
            call.lastError = error;
            done.set(true);
            return;
        }
        if (response != null) {
            call.chainBlocks.add(response);
        }
        if (counter.decrementAndGet() <= 0) {
            done.set(true);
        }
    }
}
