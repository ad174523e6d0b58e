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
