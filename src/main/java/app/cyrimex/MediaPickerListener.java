/*
 * Turns picks from an attach sheet into page content. A chosen location becomes a map block, and
 * the first chosen message is added to the page layout. The sheet closes after each callback,
 * whether or not anything was added.
 */
package app.cyrimex;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.AttachDocumentDelegate;
import org.telegram.ui.Components.AttachLocationDelegate;
import org.telegram.ui.Components.BotAttachView;

public final class MediaPickerListener implements AttachLocationDelegate, AttachDocumentDelegate {

    public final BotAttachView sheet;

    public final EditorFragment owner;

    public MediaPickerListener(EditorFragment owner, BotAttachView sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void onLocationSelected(TLRPC.MessageMedia media, int kind, boolean send, int ttl, long replyId) {
        // Media without geo data adds nothing.
        if (media != null && media.geo != null) {
            var map = new TL_iv.pageBlockMap();
            map.geo = media.geo;
            // The map block gets a fixed zoom of 15 and a fixed size of 600 by 400.
            map.zoom = 15;
            map.w = 600;
            map.h = 400;
            owner.pageLayout.addBlock(map);
            sheet.closeSheet(true);
        } else {
            sheet.closeSheet(true);
        }
    }

    @Override
    public void onMessagesSelected(ArrayList entries, CharSequence caption, boolean send, int mode, int ttl, long replyId, boolean grouped, long peerId) {
        // Only the first entry is used and an empty list adds nothing; the entry is cast to
        // MessageObject, so any other type throws ClassCastException.
        if (!entries.isEmpty()) {
            owner.pageLayout.addMessage((MessageObject) entries.get(0));
        }
        sheet.closeSheet(true);
    }
}
