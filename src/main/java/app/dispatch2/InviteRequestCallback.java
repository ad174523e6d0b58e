/*
 * Receives the network reply for one of two requests and reposts it, together with the state
 * captured at creation, to the UI thread as an InviteResult. Kind 0 carries an importer search for
 * a JoinRequestsList; kind 1 carries a star gift save for a StarGiftSheet.
 */
package app.dispatch2;

import app.dispatch3.StarGiftSheet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public final class InviteRequestCallback implements RequestDelegate {
    /**
     * Both kinds share these six fields with different meanings, so run must cast each one back
     * the way its constructor stored it.
     */
    public final boolean enabled;
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final Object payload;
    public final Object extra;

    /**
     * Built by DispatchRunnable type 0. actionRunnable may be null and is passed on unchanged, and
     * firstPage is true when no offset importer was sent.
     */
    public InviteRequestCallback(JoinRequestsList joinRequestsList, boolean wasEmpty, ActionRunnable actionRunnable, String query, boolean firstPage) {
        this.kind = 0;
        this.owner = joinRequestsList;
        this.flag = wasEmpty;
        this.payload = actionRunnable;
        this.enabled = firstPage;
        this.extra = query;
    }

    public InviteRequestCallback(StarGiftSheet starGiftSheet, boolean value, TLRPC.Document document, boolean enabled, TL_stars.saveStarGift saveRequest) {
        this.kind = 1;
        this.owner = starGiftSheet;
        this.flag = value;
        this.payload = document;
        this.enabled = enabled;
        this.extra = saveRequest;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        // Every kind other than 0 is handled as the gift save.
        switch (this.kind) {
            case 0:
                JoinRequestsList joinRequestsList = (JoinRequestsList) this.owner;
                Runnable runnable = (Runnable) this.payload;
                String query = (String) this.extra;
                AndroidUtilities.runOnUiThread(new InviteResult(joinRequestsList, this.flag, runnable, query, error, response, this.enabled));
                return;
            default:
                StarGiftSheet starGiftSheet = (StarGiftSheet) this.owner;
                TLRPC.Document document = (TLRPC.Document) this.payload;
                TL_stars.saveStarGift saveRequest = (TL_stars.saveStarGift) this.extra;
                AndroidUtilities.runOnUiThread(new InviteResult(starGiftSheet, response, this.flag, document, this.enabled, error, saveRequest));
                return;
        }
    }
}
