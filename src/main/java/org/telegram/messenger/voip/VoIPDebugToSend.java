package org.telegram.messenger.voip;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

/** A call's debug log waiting to be sent: once its file is uploaded, the saveCallDebug request goes with it. */
public class VoIPDebugToSend {
    public int currentAccount;

    /** The uploaded file joins the request, which is then sent; its answer is not awaited. */
    public static void onUploaded(VoIPDebugToSend debug, TL_phone.saveCallDebug request, TLRPC.InputFile file) {
        request.file = file;
        ConnectionsManager.getInstance(debug.currentAccount).sendRequest(request, null);
    }
}
