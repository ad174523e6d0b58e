package org.telegram.ui.Components.voip;

import android.app.Activity;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.TLRPC;

/**
 * STAND-IN for starting a call, which needs the call engine (a device host that is not rebuilt):
 * no call is placed. The last request is kept so that the caller's path can be looked at.
 */
public final class CallLauncher {
    public static TLRPC.User lastUser;
    public static boolean lastVideo;

    private CallLauncher() {
    }

    public static void startCall(TLRPC.User user, boolean video, boolean videoCallsAvailable, Activity activity, TLRPC.UserFull userFull, AccountInstance accountInstance) {
        lastUser = user;
        lastVideo = video && videoCallsAvailable;
    }
}
