/*
 * Runnable that forwards a captured service, TL response and error to one of three static
 * VoIPService response handlers, chosen by an integer mode fixed at construction.
 */
package org.telegram.messenger.voip;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class VoipErrorRunnable implements Runnable {
    public final TLObject response;
    public final VoIPService service;
    public final TLRPC.TL_error error;
    public final int mode;

    /**
     * The three-argument form always sets mode to 0, so run() calls applyResponse.
     */
    public VoipErrorRunnable(VoIPService service, TLObject response, TLRPC.TL_error error) {
        this.mode = 0;
        this.service = service;
        this.response = response;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 and 1 are matched exactly: 1 calls applyResponseResult, and every other value,
        // including negatives, reaches finishResponse.
        switch (this.mode) {
            case 0:
                VoIPService.applyResponse(this.service, this.response, this.error);
                return;
            case 1:
                VoIPService.applyResponseResult(this.service, this.response, this.error);
                return;
            default:
                VoIPService.finishResponse(this.service, this.response, this.error);
                return;
        }
    }

    public VoipErrorRunnable(int mode, VoIPService service, TLObject response, TLRPC.TL_error error) {
        this.mode = mode;
        this.service = service;
        this.error = error;
        this.response = response;
    }
}
