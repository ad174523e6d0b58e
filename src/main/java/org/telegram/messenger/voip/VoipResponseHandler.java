/*
 * Request callback with no state apart from its mode. It forwards the response and error to
 * VoIPService.onRequestResult for mode 0 and to onRequestDone otherwise, carrying no service or
 * other context.
 */
package org.telegram.messenger.voip;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class VoipResponseHandler implements RequestDelegate {
    public final int mode;

    public VoipResponseHandler(int mode) {
        this.mode = mode;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (this.mode) {
            case 0:
                VoIPService.onRequestResult(response, error);
                return;
            default:
                VoIPService.onRequestDone(response, error);
                return;
        }
    }
}
