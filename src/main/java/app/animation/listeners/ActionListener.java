package app.animation.listeners;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.mi_2;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.r90;
import org.telegram.ui.eg0;

/**
 * The actions of the preview of a message being edited (input bar's long press); kind picks one.
 * Kind 11 (the caption position row): the caption moves above or below the media and the preview
 * follows. Kind 12 (the preview's button): the edit is saved with the text typed and the caption
 * position chosen, and the preview closes.
 */
public final class ActionListener implements View.OnClickListener, Runnable {
    public final ChatActivityEnterView enterView;
    public final Object first;
    public final Object second;
    public final eg0 preview;
    public final int kind;

    public ActionListener(ChatActivityEnterView enterView, Object first, Object second, eg0 preview, int kind) {
        this.enterView = enterView;
        this.first = first;
        this.second = second;
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        run();
    }

    @Override
    public void run() {
        if (kind == 11) {
            ArrayList list = (ArrayList) first;
            r90 positionSwitch = (r90) second;
            enterView.R4 = !enterView.R4;
            positionSwitch.a(!enterView.R4, true);
            for (Object item : list) {
                ((MessageObject) item).messageOwner.invert_media = enterView.R4;
            }
            preview.p(list);
        } else if (kind == 12) {
            mi_2 group = (mi_2) first;
            MessageObject message = (MessageObject) second;
            MessageObject captioned = group != null && !group.d.isEmpty() ? (MessageObject) group.d.get(0) : message;
            int account = captioned.I1;
            TLRPC.TL_messages_editMessage request = new TLRPC.TL_messages_editMessage();
            request.peer = MessagesController.getInstance(account).getInputPeer(MessageObject.getDialogId(captioned.messageOwner));
            request.id = captioned.getId();
            request.message = enterView.E0 == null ? captioned.messageOwner.message : enterView.E0.getTextToUse().toString();
            request.invert_media = enterView.R4;
            ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> {
                if (error != null) {
                    AndroidUtilities.runOnUIThread(() -> BulletinFactory.showError(error));
                }
            });
            preview.dismiss();
        }
    }
}
