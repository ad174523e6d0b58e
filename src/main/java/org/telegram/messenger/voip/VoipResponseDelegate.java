/*
 * Request callback holding a VoIPService and a MessagesStorage. It forwards each network response
 * and error, together with both captured objects, to a static VoIPService handler picked by mode.
 */
package org.telegram.messenger.voip;

import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class VoipResponseDelegate implements RequestDelegate {
    public final VoIPService service;
    public final MessagesStorage storage;
    public final int mode;

    public VoipResponseDelegate(VoIPService service, MessagesStorage storage, int mode) {
        this.mode = mode;
        this.service = service;
        this.storage = storage;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        // Mode 0 goes to onStorageResponse, and any other value goes to onStorageResult.
        switch (this.mode) {
            case 0:
                VoIPService.onStorageResponse(this.service, this.storage, response, error);
                return;
            default:
                VoIPService.onStorageResult(this.service, this.storage, response, error);
                return;
        }
    }
}
