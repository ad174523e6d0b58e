package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Answer to a {@link TransactionHistory} page request. Kind 1 is the newest page: it replaces the
 * entries it holds again and adds the new ones by date. Kind 0 is the next older page: it is
 * appended, moves the cursor on, and an empty cursor marks the history exhausted. An error leaves
 * the list as it was.
 */
public final class AttemptStatus implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final TransactionHistory history;
    public final TL_wallet.getTransactions request;
    public final int kind;

    public AttemptStatus(TransactionHistory history, TL_wallet.getTransactions request, int kind) {
        this.history = history;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        TransactionHistory history = this.history;
        if (kind == 1) {
            history.latestRequestId = -1;
            history.loadingLatest = false;
        } else {
            history.olderRequestId = -1;
        }
        if (!(response instanceof TL_wallet.transactions)) {
            return;
        }
        TL_wallet.transactions page = (TL_wallet.transactions) response;
        ArrayList<TL_wallet.walletTransaction> list = page.transactions;
        for (int i = 0; i < list.size(); i++) {
            TL_wallet.walletTransaction transaction = list.get(i);
            TL_wallet.walletTransaction existing = history.findMatchingTransaction(transaction);
            if (existing != null) {
                history.transactions.set(history.transactions.indexOf(existing), transaction);
            } else if (kind == 1) {
                history.insertTransactionSorted(transaction);
            } else {
                history.transactions.add(transaction);
            }
            if (transaction.id != null) {
                history.cacheById.put(transaction.id, transaction);
                history.knownIds.add(transaction.id);
            }
        }
        if (kind == 0 || history.olderCursor.isEmpty()) {
            history.olderCursor = page.next_offset == null ? "" : page.next_offset;
            history.exhausted = history.olderCursor.isEmpty() || list.isEmpty();
        }
        history.rebuildTransactionList();
        history.postUpdateNotification();
    }
}
