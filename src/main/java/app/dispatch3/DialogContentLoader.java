package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stars;

/**
 * The gifts a dialog keeps, read page by page (payments.getSavedStarGifts, 30 a page); reload
 * starts again from the first page. With loadNow the first page is asked for at once.
 */
public class DialogContentLoader {
    public static final int PAGE_SIZE = 30;

    public final int currentAccount;
    public final long dialogId;
    public final ArrayList<TL_stars.SavedStarGift> gifts = new ArrayList<>();
    public String nextOffset = "";
    public boolean loading;
    public boolean endReached;
    public int requestId = -1;

    public DialogContentLoader(int currentAccount, long dialogId, boolean loadNow) {
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
        if (loadNow) {
            load();
        }
    }

    public void reload() {
        if (requestId >= 0) {
            ConnectionsManager.getInstance(currentAccount).cancelRequest(requestId, true);
        }
        requestId = -1;
        loading = false;
        endReached = false;
        nextOffset = "";
        gifts.clear();
        load();
    }

    /** Asks for the next page, unless one is on its way or the last one came. */
    public void load() {
        if (loading || endReached) {
            return;
        }
        loading = true;
        TL_stars.getSavedStarGifts req = new TL_stars.getSavedStarGifts();
        req.peer = MessagesController.getInstance(currentAccount).getInputPeer(dialogId);
        req.offset = nextOffset;
        req.limit = PAGE_SIZE;
        final int[] reqId = new int[1];
        requestId = reqId[0] = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (reqId[0] != requestId) {
                return;
            }
            loading = false;
            requestId = -1;
            if (response instanceof TL_stars.TL_payments_savedStarGifts) {
                TL_stars.TL_payments_savedStarGifts page = (TL_stars.TL_payments_savedStarGifts) response;
                gifts.addAll(page.gifts);
                nextOffset = page.next_offset;
                endReached = page.next_offset == null;
            } else {
                endReached = true;
            }
        }));
    }
}
