package app.dispatch2;

import android.widget.FrameLayout;

import app.dispatch3.StarGiftSheet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The UI-thread half of {@link InviteRequestCallback}. Kind 0 takes in a page of join requests;
 * kind 1 takes in the reply to showing or hiding a gift on the profile.
 */
public final class InviteResult implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final Object payload;
    public final String query;
    public final TLRPC.TL_error error;
    public final TLObject response;
    public final boolean enabled;
    public final Object request;

    public InviteResult(JoinRequestsList list, boolean wasEmpty, Runnable delayedEmptyState, String query,
                        TLRPC.TL_error error, TLObject response, boolean firstPage) {
        this.kind = 0;
        this.owner = list;
        this.flag = wasEmpty;
        this.payload = delayedEmptyState;
        this.query = query;
        this.error = error;
        this.response = response;
        this.enabled = firstPage;
        this.request = null;
    }

    public InviteResult(StarGiftSheet sheet, TLObject response, boolean value, TLRPC.Document document,
                        boolean enabled, TLRPC.TL_error error, TL_stars.saveStarGift saveRequest) {
        this.kind = 1;
        this.owner = sheet;
        this.flag = value;
        this.payload = document;
        this.query = null;
        this.error = error;
        this.response = response;
        this.enabled = enabled;
        this.request = saveRequest;
    }

    @Override
    public void run() {
        if (kind == 0) {
            JoinRequestsList list = (JoinRequestsList) owner;
            list.pendingRequestId = 0;
            list.searchActive = false;
            if (payload != null) {
                AndroidUtilities.cancelRunOnUIThread((Runnable) payload);
            }
            // The loading placeholder goes once the page is in.
            JoinRequestsList.setViewVisible(list.requestButtonView, false, true);
            if (error == null && response instanceof TLRPC.TL_messages_chatInviteImporters) {
                // The first page replaces the list; later pages are appended.
                list.applyImporters((TLRPC.TL_messages_chatInviteImporters) response, query, enabled, false);
            }
            return;
        }
        StarGiftSheet sheet = (StarGiftSheet) owner;
        if (error != null) {
            new BulletinFactory(sheet.messageContainer, sheet.resourceProvider).showForError(error, false);
            return;
        }
        if (sheet.savedGift != null) {
            sheet.savedGift.unsaved = ((TL_stars.saveStarGift) request).unsave;
        }
        // The message telling that the gift is now shown on, or hidden from, the owner's profile.
        new DispatchRunnable(2, sheet, flag).run();
    }
}
