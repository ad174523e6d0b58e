package org.telegram.ui.Wallet;

import org.telegram.tgnet.tl.TL_wallet;

/** A transaction shown in a list in place of another one, which it stands for in comparisons. */
public class WrappedTransaction extends TL_wallet.walletTransaction {
    public TL_wallet.walletTransaction original;
}
