/*
 * Runnable that passes a captured TL error and its service to one of three static VoIPService
 * error handlers, selected by mode.
 */
package org.telegram.messenger.voip;

import org.telegram.tgnet.TLRPC;

public final class VoipErrorTaskRunnable implements Runnable {
    public final TLRPC.TL_error error;
    public final VoIPService service;
    public final int mode;

    public VoipErrorTaskRunnable(VoIPService service, TLRPC.TL_error error, int mode) {
        this.mode = mode;
        this.service = service;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls handleError and mode 1 calls handleRequestError. Any other value falls
        // through to reportError.
        switch (this.mode) {
            case 0:
                VoIPService.handleError(this.service, this.error);
                return;
            case 1:
                VoIPService.handleRequestError(this.service, this.error);
                return;
            default:
                VoIPService.reportError(this.service, this.error);
                return;
        }
    }
}
