/*
 * Handles callbacks from a photo attach sheet for the page editor. a0 hands a selection to the wr
 * instance for owner's current account. For buttons 7 and 8, j1 takes the first selected entry
 * that is a pe_2, in selection order. It either uses that entry to replace owner.pageLayout's
 * pending item or inserts it as new media. Every j1 call clears pendingItem and then calls
 * sheet.a(true).
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.pe_2;
import org.telegram.messenger.wr;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.cg_2;
import org.telegram.ui.Components.qh_2;
import org.telegram.ui.Components.sh_2;

public final class PhotoAlertDelegate implements qh_2{
    public final EditorFragment owner;
    public final sh_2 sheet;

    public PhotoAlertDelegate(EditorFragment owner, sh_2 sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void a0(cg_2 selection) {
        wr.f(owner.getCurrentAccount()).d(selection);
    }

    @Override
    public boolean g0() {
        return false;
    }

    @Override
    public void J0() {

    }

    @Override
    public void j1(int button, boolean notify, boolean forceDocument, int scheduleDate, int ttl,
                   long effectId, boolean invertMedia, boolean asset, long suggestedStars) {
        ChatAttachAlertPhotoLayout layout = sheet.photoLayout;
        // Buttons 7 and 8 put the first selected photo into the page, replacing the pending item if any.
        if (button == 7 || button == 8) {
            HashMap<Object, Object> selected = layout.getSelectedPhotos();
            ArrayList<Object> order = layout.getSelectedPhotosOrder();
            // The pending item is read and cleared before the loop, so it is used up even when no
            // pe_2 is found.
            PageItem target = owner.pageLayout.pendingItem;
            owner.pageLayout.pendingItem = null;
            // Entries are visited in selection order. Non-pe_2 entries are skipped, and the loop
            // stops at the first pe_2.
            for (int i = 0; i < order.size(); i++) {
                Object object = selected.get(order.get(i));
                if (object instanceof pe_2) {
                    if (target != null) {
                        owner.pageLayout.replaceMedia(target, (pe_2) object);
                        break;
                    } else {
                        owner.pageLayout.insertMedia((pe_2) object);
                        break;
                    }
                }
            }
        }
        // Cleared again here, so a pending target is dropped whichever button was pressed.
        owner.pageLayout.pendingItem = null;
        sheet.a(true);
    }

    @Override
    public void U0(TLRPC.User user) {

    }
}
