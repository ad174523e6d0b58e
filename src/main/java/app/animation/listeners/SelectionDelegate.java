package app.animation.listeners;

import org.telegram.tgnet.TLRPC;

import app.drawing.ShareThemeController;
import app.tasks.JoinFragmentBase;
import app.tasks.TaskStatusText;
import app.tasks4.ProtocolException;

import org.telegram.messenger.d10;

/**
 * A result handed to a screen; kind picks the screen. Kind 7: a share link screen gets the
 * exported contact token, whose link its card shows while the token lasts. Kind 4: a Cloud Tasks
 * screen shows the error of a failed step.
 */
public final class SelectionDelegate implements d10 {
    public final Object target;
    public final int kind;

    public SelectionDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        run(result);
    }

    public void run(Object result) {
        if (kind == 4) {
            ((JoinFragmentBase) target).showError(TaskStatusText.errorText((ProtocolException) result));
        } else if (kind == 7) {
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
