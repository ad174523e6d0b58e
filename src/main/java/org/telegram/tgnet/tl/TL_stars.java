package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The messenger server's Stars API: gifts and the requests that read and change them. Fields are
 * those the app reads or sets.
 */
public class TL_stars {

    public static class StarGift extends TLObject {
        public String title;
        public String slug;
        public String auction_slug;
        public TLRPC.Document sticker;

        public TLRPC.Document getDocument() {
            return sticker;
        }
    }

    public static class SavedStarGift extends TLObject {
        public int date;
        public int msg_id;
        public long saved_id;
        public boolean unsaved;
        public StarGift gift;
        public long upgrade_stars;
        public String prepaid_upgrade_hash;
        public boolean pinned_to_top;
    }

    public static class TL_starGiftUnique extends StarGift {
        public long id;
        public int num;
        public TLRPC.Peer owner_id;
        public ArrayList<StarGiftAttribute> attributes = new ArrayList<>();
    }

    public static class StarGiftAttribute extends TLObject {
    }

    public static class starGiftAttributeModel extends StarGiftAttribute {
        public TLRPC.Document document;
    }

    public static class starGiftAttributeBackdrop extends StarGiftAttribute {
        public long backdrop_id;
        public int center_color;
        public int edge_color;
        public int pattern_color;
    }

    public static class StarGiftUpgradePrice extends TLObject {
        public int date;
        public long upgrade_stars;
    }

    public static class TL_starGiftCollection extends TLObject {
        public int collection_id;
        public String title;
    }

    public static class InputSavedStarGift extends TLObject {
    }

    public static class TL_inputSavedStarGiftSlug extends InputSavedStarGift {
        public String slug;
    }

    public static class TL_inputSavedStarGiftUser extends InputSavedStarGift {
        public int msg_id;
    }

    public static class TL_inputSavedStarGiftChat extends InputSavedStarGift {
        public TLRPC.InputPeer peer;
        public long saved_id;
    }

    public static class TL_starsGiveawayOption extends TLObject {
        public long stars;
    }

    /** One Stars movement: what it was for (title), the amount (negative when spent) and when. */
    public static class StarsTransaction extends TLObject {
        public String id;
        public long stars;
        public int date;
        public String title;
    }

    public static class StarsStatus extends TLObject {
        public int flags;
        public long balance;
        public ArrayList<TLObject> history = new ArrayList<>();
        public String next_offset;
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class starGiftDepositPayload extends TLObject {
        public long amount;
        public String nft_address;
    }

    public static class saveStarGift extends TLObject {
        public boolean unsave;
        public InputSavedStarGift stargift;
    }

    public static class deleteStarGift extends TLObject {
        public InputSavedStarGift stargift;
    }

    public static class deleteStarGiftCollection extends TLObject {
        public TLRPC.InputPeer peer;
        public int collection_id;
    }

    /** Sets the order of the gifts in a collection, or (collection 0) of the gifts pinned to the top. */
    public static class updateStarGiftCollection extends TLObject {
        public TLRPC.InputPeer peer;
        public int collection_id;
        public ArrayList<InputSavedStarGift> order = new ArrayList<>();
    }

    /** Turns a received gift into Stars on the balance of its receiver. */
    public static class convertStarGift extends TLObject {
        public InputSavedStarGift stargift;
    }

    /** Hands a unique gift to another peer. */
    public static class transferStarGift extends TLObject {
        public InputSavedStarGift stargift;
        public TLRPC.InputPeer to_id;
    }

    /** Reads a page of the gifts a peer keeps, from offset on. */
    public static class getSavedStarGifts extends TLObject {
        public TLRPC.InputPeer peer;
        public String offset = "";
        public int limit;
    }

    /** A page of kept gifts; next_offset is absent on the last page. */
    public static class TL_payments_savedStarGifts extends TLObject {
        public int count;
        public ArrayList<SavedStarGift> gifts = new ArrayList<>();
        public String next_offset;
    }
}
