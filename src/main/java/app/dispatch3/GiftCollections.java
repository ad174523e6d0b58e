package app.dispatch3;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.tl.TL_stars;

/** The star gift collections of one peer, in display order and by id. */
public class GiftCollections {
    public final int currentAccount;
    public final long dialogId;
    public final ArrayList<TL_stars.TL_starGiftCollection> collections = new ArrayList<>();
    public final HashMap<Integer, TL_stars.TL_starGiftCollection> collectionsById = new HashMap<>();

    public GiftCollections(int currentAccount, long dialogId) {
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
    }

    /** Each collection's gifts, by collection id. */
    public final HashMap<Integer, GiftList> giftLists = new HashMap<>();

    /** The gift list of the collection, made empty the first time. */
    public GiftList getGifts(int collectionId) {
        GiftList list = giftLists.get(collectionId);
        if (list == null) {
            list = new GiftList(currentAccount, dialogId, collectionId);
            giftLists.put(collectionId, list);
        }
        return list;
    }

    /** Adds the gifts to the collection's list, skipping those it holds already. */
    public void addGifts(int collectionId, ArrayList<TL_stars.SavedStarGift> gifts) {
        GiftList list = getGifts(collectionId);
        for (TL_stars.SavedStarGift gift : gifts) {
            if (!list.gifts.contains(gift)) {
                list.gifts.add(gift);
            }
        }
    }

    public TL_stars.TL_starGiftCollection findCollection(int collectionId) {
        return collectionsById.get(collectionId);
    }

    /** Sends the collection's gift order to the server. */
    public void saveOrder(int collectionId) {
        getGifts(collectionId).commitOrder();
    }

    /** Whether the user may add, edit, reorder and delete collections: on their own profile, or in a chat they created or may change. */
    public boolean canEdit() {
        if (dialogId == org.telegram.messenger.UserConfig.getInstance(currentAccount).getClientUserId()) {
            return true;
        }
        if (dialogId >= 0) {
            return false;
        }
        org.telegram.tgnet.TLRPC.Chat chat = org.telegram.messenger.MessagesController.getInstance(currentAccount).getChat(-dialogId);
        return chat != null && (chat.creator || chat.admin_rights != null && chat.admin_rights.change_info);
    }

    public ArrayList<TL_stars.TL_starGiftCollection> getList() {
        return collections;
    }

    /** @return the position of the collection with this id, or -1. */
    public int indexOf(int collectionId) {
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).collection_id == collectionId) {
                return i;
            }
        }
        return -1;
    }
}
