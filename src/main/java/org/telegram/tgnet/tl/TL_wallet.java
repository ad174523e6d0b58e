package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

/**
 * The messenger server's wallet API: the TON wallet's transactions, cards, NFTs and TON Connect
 * sessions, and the requests that read and change them. Fields are those the app reads or sets.
 */
public class TL_wallet {

    public static class WalletTransactionPeer extends TLObject {
        public String address;
        public String domain;
    }

    /** A peer known by its address, with the domain it resolves from, if any. */
    public static class walletTransactionPeerAddress extends WalletTransactionPeer {
    }

    public static class walletTransaction extends TLObject {
        public String id;
        public String tx_hash;
        /** Hashes of the external message, for matching a sent transfer with its transaction. */
        public String messageHash;
        public String normalMessageBodyHash;
        public String gaslessMessageBodyHash;
        public int date;
        public boolean incoming;
        public boolean failed;
        public long amount;
        /** What the chain took for carrying an outgoing transfer, in nanotons. */
        public long fee;
        public String comment;
        public WalletTransactionPeer peer;
        public nftItem nft;
    }

    /** One page of transactions; next_offset is empty on the last page. */
    public static class transactions extends TLObject {
        public ArrayList<walletTransaction> transactions = new ArrayList<>();
        public String next_offset = "";
    }

    /** Returns {@link transactions}, newest first, from offset (empty for the newest page). */
    public static class getTransactions extends TLObject {
        public boolean inbound;
        public boolean outbound;
        public String offset = "";
        public int limit;
    }

    /** Returns {@link transactions}: those whose external message has one of the hashes. */
    public static class getTransactionsByMsgHash extends TLObject {
        public ArrayList<String> msg_hash = new ArrayList<>();
    }

    /** Whether the account still has a balance elsewhere, and where to see it. */
    public static class existingBalance extends TLObject {
        public boolean has_balance;
        public String url;
    }

    /** Returns {@link existingBalance}. */
    public static class getExistingBalance extends TLObject {
    }

    public static class WalletState extends TLObject {
    }

    /** The wallet's state: its address and its balance in nanotons. */
    public static class TL_walletState extends WalletState {
        public long balance;
        public String address;
    }

    /** Returns a {@link WalletState}. */
    public static class getWalletState extends TLObject {
    }

    public static class nftAttribute extends TLObject {
        public String trait_type;
        public String value;
    }

    public static class nftItem extends TLObject {
        public String address;
        public org.telegram.tgnet.TLRPC.WebDocument image;
        public org.telegram.tgnet.TLRPC.WebDocument image_small;
        public ArrayList<nftAttribute> attributes = new ArrayList<>();
        /** The collectible gift the NFT is, or null for another NFT. */
        public TL_stars.StarGift gift;
    }

    /** A user's wallet card, shown in the profile: the address, its balance and the NFT background. */
    public static class card extends TLObject {
        public String address;
        public long balance;
        public nftItem bg_nft_item;
        /** The NFTs stuck on the card, where each sits, in drawing order. */
        public ArrayList<cardSticker> stickers = new ArrayList<>();
    }

    /** Returns {@link nftItems}: the NFTs that the account's wallet holds. */
    public static class getNftItems extends TLObject {
    }

    public static class nftItems extends TLObject {
        public ArrayList<nftItem> items = new ArrayList<>();
    }

    public static class cardSticker extends TLObject {
        public nftItem nft;
        public TL_stories.MediaAreaCoordinates coordinates;
    }

    public static class inputWalletCardSticker extends TLObject {
        public String nft_address;
        public TL_stories.MediaAreaCoordinates coordinates;
    }

    /** Sets the stickers on the account's own card, and the NFT whose backdrop styles it (or none); returns the {@link card}. */
    public static class setCardStickers extends TLObject {
        public ArrayList<inputWalletCardSticker> stickers = new ArrayList<>();
        public String bg_nft_address;
    }

    public static class tonConnectManifest extends TLObject {
        public String url;
        public String name;
        public org.telegram.tgnet.TLRPC.WebDocument icon;
    }

    public static class tonConnectSession extends TLObject {
        public long id;
        public String dapp_client_id;
        public byte[] nonce;
        public tonConnectManifest manifest;
    }

    /** One encrypted message from a dapp, waiting for the wallet's answer until expires. */
    public static class tonConnectRequest extends TLObject {
        public long session_id;
        public int msg_id;
        public byte[] body;
        public int expires;
        public String trace_id;
    }

    /** Returns {@link tonConnectSessions}: the TON Connect apps the account's wallet is connected to. */
    public static class getTonConnectSessions extends TLObject {
    }

    public static class tonConnectSessions extends TLObject {
        public ArrayList<tonConnectSession> sessions = new ArrayList<>();
    }

    /** Disconnects an app; returns Bool. */
    public static class closeTonConnectSession extends TLObject {
        public long session_id;
    }

    public static class tonConnectPending extends TLObject {
        public tonConnectSession session;
        public ArrayList<tonConnectRequest> requests = new ArrayList<>();
    }

    /** The user that owns a wallet address (user_id 0 when only the key is known). */
    public static class walletUserAddress extends TLObject {
        public long user_id;
        public String address;
        public byte[] public_key;
    }

    /** Returns {@link userAddresses}: the owners known of any of the addresses, with their users. */
    public static class getUserAddresses extends TLObject {
        public ArrayList<String> addresses = new ArrayList<>();
    }

    public static class userAddresses extends TLObject {
        public ArrayList<walletUserAddress> addresses = new ArrayList<>();
        public ArrayList<org.telegram.tgnet.TLRPC.User> users = new ArrayList<>();
    }

    public static class walletOwnershipProof extends TLObject {
    }

    /** One data center's share of the wallet's encrypted secret phrase. */
    public static class encryptedSecretPhrasePart extends TLObject {
        public byte[] data;
    }

    /** What a TON Connect app is asked to sign to prove the key it registers. */
    public static class tonConnectChallenge extends TLObject {
    }

    /** A TON Connect OAuth session being set up for a bot's login. */
    public static class inputTonConnectOauthSession extends TLObject {
    }

    /** The rate of one fiat currency that balances can be shown in. */
    public static class currencyRate extends TLObject {
        public String currency;
    }

    /**
     * Sends amount nanotons to to_address (emulate: only works out the fee and checks the balance).
     * Returns the outgoing {@link walletTransaction}; msg_hash names its external message.
     */
    public static class sendTransfer extends TLObject {
        public String to_address;
        public long amount;
        public String comment;
        public byte[] payload;
        public String msg_hash;
        public boolean emulate;
    }

    /** The wallet a request names: a new one, made by the server. */
    public static class InputWallet extends TLObject {
    }

    public static class inputWalletNew extends InputWallet {
    }

    /** Gives the wallet's secret phrase, after the account password is checked. */
    public static class exportSecretPhrase extends TLObject {
        public org.telegram.tgnet.TLRPC.InputCheckPasswordSRP password;
    }

    /** Replaces the account's wallet with the given one, after the account password is checked. */
    public static class replaceWallet extends TLObject {
        public InputWallet wallet;
        public org.telegram.tgnet.TLRPC.InputCheckPasswordSRP password;
    }

    /** Stops the server's backup of the wallet's secret phrase, after the password is checked. */
    public static class disableBackup extends TLObject {
        public org.telegram.tgnet.TLRPC.InputCheckPasswordSRP password;
    }
}
