package app.animation.listeners;

import org.telegram.tgnet.TLRPC;

import app.drawing.ShareThemeController;

/**
 * A result handed to a screen; kind picks the screen. Kind 7: a share link screen gets the
 * exported contact token, whose link its card shows while the token lasts.
 */
public final class SelectionDelegate {
    public final Object target;
    public final int kind;

    public SelectionDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void run(Object result) {
        if (kind == 7) {
            ShareThemeController controller = (ShareThemeController) target;
            TLRPC.TL_exportedContactToken token = (TLRPC.TL_exportedContactToken) result;
            if (controller.stopped || token == null) {
                return;
            }
            controller.contactToken = token;
            controller.chatView.setSecondaryLink(token.url);
            controller.chatView.setLinkExpires(token.expires);
        }
    }
}
