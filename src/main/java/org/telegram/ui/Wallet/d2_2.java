package org.telegram.ui.Wallet;

/** What a gift's deposit into a wallet takes: the NFT's address and the TON (nanotons) that pays for its transfer. */
public final class d2_2 {
    public final String nftAddress;
    public final long amount;

    public d2_2(String nftAddress, long amount) {
        this.nftAddress = nftAddress;
        this.amount = amount;
    }
}
