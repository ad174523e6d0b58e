package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_wallet;

/** The wallet as last loaded: its NFTs and its latest transactions. */
public final class WalletSnapshot {
    public final ArrayList<TL_wallet.nftItem> items = new ArrayList<>();
    public final ArrayList<TL_wallet.walletTransaction> transactions = new ArrayList<>();
}
