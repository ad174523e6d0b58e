package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_stars;

/**
 * One per account and currency (stars or TON): the balance and the transaction history, paged
 * separately for each of the three history types.
 */
public class GiftSendHelper {
    public static final GiftSendHelper[][] cache = new GiftSendHelper[UserConfig.MAX_ACCOUNT_COUNT][2];

    public final int currentAccount;
    public final boolean ton;
    public long balance;
    public boolean balanceLoaded;
    public final boolean[] loading = new boolean[3];
    public final boolean[] hasItems = new boolean[3];
    public final boolean[] endReached = new boolean[3];
    public final String[] nextOffsets = new String[3];
    public final ArrayList[] transactions = {new ArrayList(), new ArrayList(), new ArrayList()};

    public GiftSendHelper(int currentAccount, boolean ton) {
        this.currentAccount = currentAccount;
        this.ton = ton;
    }

    /** Gift requests still running, and what runs when each ends well. */
    public final java.util.HashSet<Integer> pendingIds = new java.util.HashSet<>();
    public final java.util.HashMap<Integer, Runnable> pendingCallbacks = new java.util.HashMap<>();

    /** Each peer's loaded saved gifts, by dialog id. */
    public final java.util.HashMap<Long, SavedGiftsStore> collections = new java.util.HashMap<>();

    /** The peer's saved gifts; with create an empty store is made when none is loaded. */
    public SavedGiftsStore getCollection(long dialogId, boolean create) {
        SavedGiftsStore store = collections.get(dialogId);
        if (store == null && create) {
            store = new SavedGiftsStore(dialogId);
            collections.put(dialogId, store);
        }
        return store;
    }

    public static GiftSendHelper create(int account, boolean ton) {
        return getInstance(account, ton);
    }

    /**
     * Hands the unique gift to the peer (price is what the transfer costs, 0 when free); the
     * callback gets the answer on the UI thread.
     */
    public void send(long price, TL_stars.TL_starGiftUnique gift, long peerId, Object form, boolean confirmed, org.telegram.tgnet.RequestDelegate callback) {
        TL_stars.transferStarGift req = new TL_stars.transferStarGift();
        TL_stars.TL_inputSavedStarGiftSlug input = new TL_stars.TL_inputSavedStarGiftSlug();
        input.slug = gift.slug;
        req.stargift = input;
        req.to_id = org.telegram.messenger.MessagesController.getInstance(currentAccount).getInputPeer(peerId);
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> callback.run(response, error)));
    }

    public static GiftSendHelper getInstance(int account, boolean ton) {
        synchronized (cache) {
            int currency = ton ? 1 : 0;
            GiftSendHelper instance = cache[account][currency];
            if (instance == null) {
                instance = new GiftSendHelper(account, ton);
                cache[account][currency] = instance;
            }
            return instance;
        }
    }

    /** Forgets the loaded balance and history, so they are read again from the first page. */
    public void reload(Runnable done, boolean balanceOnly, boolean notify) {
        balanceLoaded = false;
        if (!balanceOnly) {
            for (int i = 0; i < 3; i++) {
                transactions[i].clear();
                loading[i] = false;
                hasItems[i] = false;
                endReached[i] = false;
                nextOffsets[i] = null;
            }
        }
        if (done != null) {
            done.run();
        }
    }

    /** Whether the history section (0 all, 1 incoming, 2 outgoing) has had any entry. */
    public boolean hasSection(int section) {
        return hasItems[section];
    }

    public void updateBalance(long balance) {
        this.balance = balance;
        this.balanceLoaded = true;
    }
}
