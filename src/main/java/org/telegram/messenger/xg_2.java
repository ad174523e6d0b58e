package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Hands a request's answer, the response and the error, on to a two-value callback. */
public class xg_2 implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final w00 target;
    public final int kind;

    public xg_2(w00 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        target.a(response, error);
    }
}
