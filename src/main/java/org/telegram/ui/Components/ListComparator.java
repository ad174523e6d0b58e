package org.telegram.ui.Components;

import java.util.Comparator;

import org.telegram.tgnet.tl.TL_wallet;

/**
 * Orders list entries by kind. Kind 29: wallet transactions, newest first; entries of one date
 * keep their order (the sort is stable).
 */
public final class ListComparator implements Comparator<Object> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((TL_wallet.walletTransaction) b).date, ((TL_wallet.walletTransaction) a).date);
    }
}
