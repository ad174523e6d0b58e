package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stars;

/**
 * The gifts of one list of a peer's profile: a collection, or (collectionId 0) the gifts pinned to
 * the top. While a drag runs, orderSnapshot keeps the order it started from.
 */
public class GiftList extends java.util.AbstractList<TL_stars.SavedStarGift> {
    public final int currentAccount;
    public final long dialogId;
    public final int collectionId;
    public final ArrayList<TL_stars.SavedStarGift> gifts = new ArrayList<>();
    public ArrayList<TL_stars.SavedStarGift> orderSnapshot;

    public GiftList(int currentAccount, long dialogId, int collectionId) {
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
        this.collectionId = collectionId;
    }

    /** The gift at index, in the list's order (a gift sheet steps through the list by it). */
    @Override
    public TL_stars.SavedStarGift get(int index) {
        return gifts.get(index);
    }

    @Override
    public int size() {
        return gifts.size();
    }

    /** How many gifts can be pinned to the top. */
    public static final int PINNED_LIMIT = 6;

    /**
     * Pins the gift to the top (pinned gifts come first) or unpins it. Pinning past the limit
     * answers true and changes nothing, so the caller can ask which pinned gift to replace; force
     * pins anyway.
     */
    public boolean tryTogglePin(TL_stars.SavedStarGift gift, boolean pin, boolean force) {
        if (pin && !gift.pinned_to_top && !force) {
            int pinned = 0;
            for (TL_stars.SavedStarGift g : gifts) {
                if (g.pinned_to_top) {
                    pinned++;
                }
            }
            if (pinned >= PINNED_LIMIT) {
                return true;
            }
        }
        gift.pinned_to_top = pin;
        int index = gifts.indexOf(gift);
        if (index >= 0) {
            gifts.remove(index);
            int at = 0;
            while (at < gifts.size() && gifts.get(at).pinned_to_top) {
                at++;
            }
            gifts.add(at, gift);
        }
        return false;
    }

    /** Moves the gift at from to to, shifting those between. */
    public void move(int from, int to) {
        gifts.add(to, gifts.remove(from));
    }

    public ArrayList<TL_stars.SavedStarGift> currentOrder() {
        return new ArrayList<>(gifts);
    }

    /** Sends the list's order to the server. */
    public void commitOrder() {
        TL_stars.updateStarGiftCollection req = new TL_stars.updateStarGiftCollection();
        req.peer = MessagesController.getInstance(currentAccount).getInputPeer(dialogId);
        req.collection_id = collectionId;
        for (TL_stars.SavedStarGift gift : gifts) {
            // A user's gift is named by its message, a chat's by its saved id.
            if (dialogId < 0) {
                TL_stars.TL_inputSavedStarGiftChat input = new TL_stars.TL_inputSavedStarGiftChat();
                input.peer = req.peer;
                input.saved_id = gift.saved_id;
                req.order.add(input);
            } else {
                TL_stars.TL_inputSavedStarGiftUser input = new TL_stars.TL_inputSavedStarGiftUser();
                input.msg_id = gift.msg_id;
                req.order.add(input);
            }
        }
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, null);
    }
}
