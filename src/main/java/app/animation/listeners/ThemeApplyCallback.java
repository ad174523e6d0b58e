package app.animation.listeners;

import android.os.SystemClock;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.drawing.ShareThemeController;
import app.drawing.ShareThemeInfo;

/**
 * The reply to a share link's new theme. Saved, the local choice is timestamped, so pushes of the
 * old theme are ignored for a while; refused, the local choice is dropped. A reply to a request
 * that a newer one replaced changes nothing.
 */
public final class ThemeApplyCallback implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final ShareThemeController controller;
    public final int[] requestId;
    public final ShareThemeInfo info;
    public final int account;
    public final long dialogId;

    public ThemeApplyCallback(ShareThemeController controller, int[] requestId, ShareThemeInfo info, int account, long dialogId) {
        this.controller = controller;
        this.requestId = requestId;
        this.info = info;
        this.account = account;
        this.dialogId = dialogId;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (controller.setThemeRequestId != requestId[0]) {
            return;
        }
        controller.setThemeRequestId = 0;
        if (error == null) {
            if (info != null) {
                info.themeId = SystemClock.elapsedRealtime();
            }
        } else if (ShareThemeController.cacheFor(account).get(dialogId) == info) {
            ShareThemeController.cacheFor(account).remove(dialogId);
        }
    }
}
