package buttons;

import android.view.View;

import app.chatinfo.BasePageLayout;
import app.chatinfo.CommunityDeferredAction;
import app.chatinfo.HostFragment;

import org.telegram.messenger.ChatObject;

/**
 * A click on a page's bottom button; kind picks the page. Kind 8: the community host's main page
 * button (OK; single mode has the close item instead) closes the host; kind 9: the dialog page's
 * button opens the community's settings, where chats are added, for an account that may add them,
 * else (OK) closes the host.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ButtonClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        HostFragment host = ((BasePageLayout) owner).host;
        if (kind == 9 && ChatObject.hasRight(27, host.dialogId)) {
            new CommunityDeferredAction(host, 2).run();
        } else {
            host.dismiss();
        }
    }
}
