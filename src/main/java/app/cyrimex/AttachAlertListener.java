/*
 * Receives callbacks from a bot attach sheet for an editor fragment. Actions go to the account's
 * notifier. A button press of type 7 or 8 puts the first selected photo into the editor's page
 * layout, and then the sheet closes. The layout's pendingItem marks a row to be replaced, and it
 * is cleared on every button press whatever the type.
 */
package app.cyrimex;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.PhotoEntry;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AttachAction;
import org.telegram.ui.Components.AttachAlertDelegate;
import org.telegram.ui.Components.BotAttachView;

public final class AttachAlertListener implements AttachAlertDelegate {

    public final BotAttachView sheet;

    public final EditorFragment page;

    public AttachAlertListener(EditorFragment page, BotAttachView sheet) {
        this.page = page;
        this.sheet = sheet;
    }

    @Override
    public void onAction(AttachAction util) {
        // Actions are not handled here; they go to the notifier for the fragment's current
        // account.
        AccountNotifier.getInstance(page.currentAccount).dispatch(util);
    }

    @Override
    public void onButtonPressed(int type, boolean ungroup, boolean scrop, int id, int ttl, long date, boolean ani, boolean flag, long peerId) {
        var pref = sheet.photoLayout;
        var dialog = page.pageLayout;
        if (type == 7 || type == 8) {
            var photos = pref.getSelectedPhotos();
            var keys = pref.getSelectedPhotosOrder();
            // The pending item is read and cleared before the loop, so it is used at most once.
            var item = dialog.pendingItem;
            dialog.pendingItem = null;
            // Only the first selected photo is used: it replaces the pending item or is inserted
            for (int j = 0; j < keys.size(); j++) {
                var mediaItem = photos.get(keys.get(j));
                // Entries that are not a PhotoEntry are skipped, so the first PhotoEntry in
                // selection order wins; if there is none, nothing is added.
                if (!(mediaItem instanceof PhotoEntry dialogPhotoEntry)) continue;
                if (item != null) dialog.replaceWithPhoto(item, dialogPhotoEntry);
                else dialog.insertPhoto(dialogPhotoEntry);
                break;
            }
        }
        // Cleared again so that a press of any type, not only 7 or 8, leaves no pending item
        // before the sheet closes.
        dialog.pendingItem = null;
        sheet.closeSheet(true);
    }

    @Override
    public void onOpened() {
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onUserSelected(TLRPC.User user) {
    }
}
