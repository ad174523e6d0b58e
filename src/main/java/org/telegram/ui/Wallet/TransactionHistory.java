/*
 * Holds the wallet transaction list for one EngineHost. loadLatest and loadOlder send
 * getTransactions pages of 10 through ConnectionsManager with an AttemptStatus delegate, and their
 * request ids act as in-flight guards that cancelRequests clears. rebuildTransactionList merges
 * the engine's pending transactions into the loaded ones, drops duplicates, rebuilds
 * sortedTransactions and reloads peer addresses through MutationInfo. knownIds, cacheById and
 * pendingById are id indexes used by findMatchingTransaction and removeTransaction.
 * postUpdateNotification announces changes for the account.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;
import org.telegram.messenger.AccountNotifier;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.ListComparator;
import app.bratavio.RequestTypeFlag;
import text.Strings;

public final class TransactionHistory {
    public final EngineHost controller;
    public final MutationInfo addresses;
    /**
     * Transactions loaded from the server; insertTransactionSorted keeps them newest first by
     * date.
     */
    public final ArrayList transactions;
    /**
     * Rebuilt from scratch on each rebuildTransactionList as pending plus loaded transactions,
     * sorted.
     */
    public final ArrayList sortedTransactions;
    /**
     * Ids whose cacheById entries findMatchingTransaction searches and removeTransaction removes.
     */
    public final HashSet knownIds;
    public final HashMap pendingById;
    public final HashMap cacheById;
    /**
     * Offset for the next older page; it starts empty.
     */
    public String olderCursor;
    /**
     * Request id of the in-flight latest-page request, or -1 when there is none.
     */
    public int latestRequestId;
    public int olderRequestId;
    public boolean loadingLatest;
    /**
     * When true, loadOlder sends nothing.
     */
    public boolean exhausted;

    public TransactionHistory(EngineHost engineHost) {
        this.controller = engineHost;
        this.addresses = new MutationInfo();
        this.transactions = new ArrayList();
        this.sortedTransactions = new ArrayList();
        this.knownIds = new HashSet();
        this.pendingById = new HashMap();
        this.cacheById = new HashMap();
        this.olderCursor = "";
        this.latestRequestId = -1;
        this.olderRequestId = -1;
    }

    /**
     * Linear scan that returns the first transaction whose id equals the given one.
     * TextUtils.equals treats two nulls as equal, so a null id matches an entry with a null id.
     */
    public static TL_wallet.walletTransaction findTransactionById(String string, ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); ++i) {
            if (!TextUtils.equals(((TL_wallet.walletTransaction)arrayList.get(i)).id, string)) continue;
            return (TL_wallet.walletTransaction)arrayList.get(i);
        }
        return null;
    }

    /**
     * Builds "lt:hash" from the JSON fields, so lt "100" and hash "ab" give "100:ab". It returns
     * null when either field is missing or empty.
     */
    public static String buildTransactionKey(JSONObject jSONObject) {
        String lt = jSONObject.optString("lt", "");
        String hash = jSONObject.optString("hash", "");
        if (!TextUtils.isEmpty(lt) && !TextUtils.isEmpty(hash)) {
            return Strings.concat(lt, ":", hash);
        }
        return null;
    }

    /**
     * Cancels both page requests if they are in flight and sets their ids back to -1 so new loads
     * can start; the loadingLatest guard is cleared as well.
     */
    public final void cancelRequests() {
        int account = this.controller.currentAccount;
        if (this.olderRequestId >= 0) {
            ConnectionsManager.getInstance(account).cancelRequest(this.olderRequestId, true);
            this.olderRequestId = -1;
        }
        if (this.latestRequestId >= 0) {
            ConnectionsManager.getInstance(account).cancelRequest(this.latestRequestId, true);
            this.latestRequestId = -1;
        }
        this.loadingLatest = false;
    }

    /**
     * Compares by reference (==), not by id, so an equal but separate object is not found.
     */
    public final boolean containsTransaction(TL_wallet.walletTransaction walletTransaction) {
        int n = 0;
        while (n < this.transactions.size()) {
            if (this.transactions.get(n) == walletTransaction) {
                return true;
            }
            ++n;
        }
        return false;
    }

    /**
     * Tries three lookups in order: by id in the loaded list, then the cacheById entry for that id
     * if it is still in the list, then any knownIds entry still in the list that isSameTransaction
     * reports as the same. HashSet order is unspecified, so when several match, which one is
     * returned is not fixed.
     */
    public final TL_wallet.walletTransaction findMatchingTransaction(TL_wallet.walletTransaction walletTransaction) {
        TL_wallet.walletTransaction walletTransaction2 = TransactionHistory.findTransactionById(walletTransaction.id, this.transactions);
        if (walletTransaction2 != null) {
            return walletTransaction2;
        }
        String string = walletTransaction.id;
        walletTransaction2 = (TL_wallet.walletTransaction)this.cacheById.get(string);
        if (walletTransaction2 != null && this.containsTransaction(walletTransaction2)) {
            return walletTransaction2;
        }
        // Only cached entries that are still present in transactions can be returned.
        for (String string2 : (HashSet<String>)this.knownIds) {
            TL_wallet.walletTransaction walletTransaction3 = (TL_wallet.walletTransaction)this.cacheById.get(string2);
            if (walletTransaction3 == null || !this.containsTransaction(walletTransaction3) || !EngineHost.isSameTransaction(walletTransaction3, walletTransaction)) continue;
            return walletTransaction3;
        }
        return null;
    }

    /**
     * Drops the id from pendingById, then removes each known id that equals the given id, or whose
     * cached transaction is the same object as the one cached for that id, or that
     * isSameTransaction matches. cacheById and the loaded list are left untouched.
     */
    public final void removeTransaction(TL_wallet.walletTransaction walletTransaction) {
        this.pendingById.remove(walletTransaction.id);
        TL_wallet.walletTransaction walletTransaction2 = (TL_wallet.walletTransaction)this.cacheById.get(walletTransaction.id);
        // Iterates over a copy because removing from knownIds while iterating it would throw
        // ConcurrentModificationException.
        ArrayList arrayList = new ArrayList(this.knownIds);
        int n = arrayList.size();
        for (int i = 0; i < n; ++i) {
            String string = (String)arrayList.get(i);
            TL_wallet.walletTransaction walletTransaction4 = (TL_wallet.walletTransaction)this.cacheById.get(string);
            if (!TextUtils.equals(string, walletTransaction.id) && (walletTransaction4 == null || walletTransaction4 != walletTransaction2 && !EngineHost.isSameTransaction(walletTransaction4, walletTransaction))) continue;
            this.knownIds.remove(string);
            this.pendingById.remove(string);
        }
    }

    /**
     * Inserts after every entry with the same or a newer date, so the list stays newest first;
     * dates [300,200,100] plus 200 goes in at index 2, giving [300,200,200,100].
     */
    public final void insertTransactionSorted(TL_wallet.walletTransaction walletTransaction) {
        int n = 0;
        while (n < this.transactions.size() && ((TL_wallet.walletTransaction)this.transactions.get(n)).date >= walletTransaction.date) {
            ++n;
        }
        this.transactions.add(n, walletTransaction);
    }

    /**
     * Always asks for the newest page, with an empty offset and limit 10. loadingLatest allows
     * only one such request at a time, and the delegate is AttemptStatus kind 1.
     */
    public final void loadLatest() {
        if (this.loadingLatest) {
            return;
        }
        TL_wallet.getTransactions getTransactions = new TL_wallet.getTransactions();
        getTransactions.inbound = true;
        getTransactions.outbound = true;
        getTransactions.limit = 10;
        getTransactions.offset = "";
        this.loadingLatest = true;
        ConnectionsManager connectionsManager = ConnectionsManager.getInstance(this.controller.currentAccount);
        RequestTypeFlag requestFlags = new RequestTypeFlag(1);
        AttemptStatus requestDelegate = new AttemptStatus(this, getTransactions, 1);
        this.latestRequestId = connectionsManager.sendRequestTyped(getTransactions, requestFlags, requestDelegate);
    }

    public final void loadOlder() {
        // exhausted or an older-page request in flight stops this request. The page starts from olderCursor.
        if (this.exhausted || this.olderRequestId >= 0) {
            return;
        }
        TL_wallet.getTransactions getTransactions = new TL_wallet.getTransactions();
        getTransactions.inbound = true;
        getTransactions.outbound = true;
        getTransactions.limit = 10;
        getTransactions.offset = this.olderCursor;
        ConnectionsManager connectionsManager = ConnectionsManager.getInstance(this.controller.currentAccount);
        RequestTypeFlag requestFlags = new RequestTypeFlag(1);
        // Kind 0 marks the response as an older page, unlike the kind 1 used by loadLatest.
        AttemptStatus requestDelegate = new AttemptStatus(this, getTransactions, 0);
        this.olderRequestId = connectionsManager.sendRequestTyped(getTransactions, requestFlags, requestDelegate);
    }

    /**
     * Posts transactionsUpdated on the controller's account, passing this history and the
     * controller.
     */
    public final void postUpdateNotification() {
        Object[] objectArray = new Object[2];
        objectArray[0] = this;
        int account = this.controller.currentAccount;
        EngineHost engineHost = this.controller;
        objectArray[1] = engineHost;
        AccountNotifier.getInstance(account).post(AccountNotifier.transactionsUpdated, objectArray);
    }

    /**
     * Runs in a fixed order: merge pending into loaded, remove duplicate ids from loaded, rebuild
     * the sorted list, then reload addresses for the peers.
     */
    public final void rebuildTransactionList() {
        EngineHost engineHost = this.controller;
        ArrayList pending = engineHost.pendingTransactions;
        ArrayList loaded = this.transactions;
        // pending transactions that already arrived from the server are merged into the loaded copy and dropped
        for (int i = pending.size() - 1; i >= 0; --i) {
            TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction)pending.get(i);
            // A pending entry with no id, tx_hash or messageHash cannot be matched, so it stays
            // pending.
            if (TextUtils.isEmpty(transaction.id) && TextUtils.isEmpty(transaction.tx_hash) && TextUtils.isEmpty(transaction.messageHash)) continue;
            int size = loaded.size();
            for (int j = 0; j < size; ++j) {
                TL_wallet.walletTransaction existing = (TL_wallet.walletTransaction)loaded.get(j);
                // A pending entry matches a loaded one when both have the same non-empty id, or
                // when they share a direction and have equal tx_hash or equal messageHash.
                if ((TextUtils.isEmpty(transaction.id) || !TextUtils.equals(transaction.id, existing.id))
                        && (transaction.incoming != existing.incoming || !EngineHost.hashesEqual(transaction.tx_hash, existing.tx_hash)
                        && !EngineHost.hashesEqual(transaction.messageHash, existing.messageHash))) continue;
                // Body hashes are copied from the pending entry only where the loaded entry lacks
                // them.
                if (TextUtils.isEmpty(existing.gaslessMessageBodyHash)) {
                    existing.gaslessMessageBodyHash = transaction.gaslessMessageBodyHash;
                }
                if (TextUtils.isEmpty(existing.normalMessageBodyHash)) {
                    existing.normalMessageBodyHash = transaction.normalMessageBodyHash;
                }
                pending.remove(i);
                // The watcher for the merged pending entry is removed and cancelled, since the
                // server copy now stands for it.
                TransactionWatcher watcher = (TransactionWatcher)engineHost.pendingWatchers.remove(transaction);
                if (watcher != null) {
                    watcher.cancel();
                }
                // Only the first loaded match is used for each pending entry.
                break;
            }
        }
        HashSet seenIds = new HashSet();
        // Keeps the first occurrence of each non-empty id, and --i re-checks the element that
        // shifted into slot i; ids [a,b,a,c] become [a,b,c], and empty ids are never removed.
        for (int i = 0; i < loaded.size(); ++i) {
            String id = ((TL_wallet.walletTransaction)loaded.get(i)).id;
            if (!TextUtils.isEmpty(id) && !seenIds.add(id)) {
                loaded.remove(i);
                --i;
            }
        }
        ArrayList sorted = this.sortedTransactions;
        sorted.clear();
        sorted.addAll(pending);
        sorted.addAll(loaded);
        // Pending and loaded entries are sorted together with ListComparator kind 29.
        sorted.sort(new ListComparator(29));
        MutationInfo mutationInfo = this.addresses;
        HashSet keys = mutationInfo.keys;
        HashMap results = mutationInfo.results;
        keys.clear();
        results.clear();
        int count = sorted.size();
        for (int i = 0; i < count; ++i) {
            TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction)sorted.get(i);
            // Null transactions, null peers and empty addresses are skipped, and the set keeps
            // each address once.
            if (transaction == null || transaction.peer == null) continue;
            String address = transaction.peer.address;
            if (address == null || address.isEmpty()) continue;
            keys.add(address);
        }
        results.clear();
        // Requests kind 4 for a copy of the collected addresses.
        mutationInfo.load(4, new ArrayList<>(keys));
    }
}
