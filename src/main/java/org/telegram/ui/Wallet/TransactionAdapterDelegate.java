/*
 * Plugs wallet transaction rows into the shared list framework. The static block registers one
 * instance with ItemFactory when the class loads, createView makes an OperationType row, and
 * bindView fills it from the item's transaction and MutationInfo extra. Diffing treats identity
 * and content separately: identity goes through isSameTransaction, content through equals.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class TransactionAdapterDelegate extends ItemFactory {
    public static final int viewType;

    static {
        viewType = 0;
        ItemFactory.register(new TransactionAdapterDelegate());
    }

    /**
     * Two transactions match if, after any WrappedTransaction is unwrapped to its original, they
     * are the same object. They also match if EngineHost.isSameTransaction accepts either the raw
     * pair or the unwrapped pair. A wrapped copy and its own original therefore always match.
     */
    public static boolean isSameTransaction(TL_wallet.walletTransaction walletTransaction, TL_wallet.walletTransaction walletTransaction2) {
        TL_wallet.walletTransaction walletTransaction3;
        TL_wallet.walletTransaction walletTransaction4;
        if (walletTransaction instanceof WrappedTransaction) {
            walletTransaction3 = ((WrappedTransaction) walletTransaction).original;
        } else {
            walletTransaction3 = walletTransaction;
        }
        if (walletTransaction2 instanceof WrappedTransaction) {
            walletTransaction4 = ((WrappedTransaction) walletTransaction2).original;
        } else {
            walletTransaction4 = walletTransaction2;
        }
        if (walletTransaction3 != walletTransaction4 && !EngineHost.isSameTransaction(walletTransaction, walletTransaction2) && !EngineHost.isSameTransaction(walletTransaction3, walletTransaction4)) {
            return false;
        }
        return true;
    }

    /**
     * The casts assume every item of this type holds a walletTransaction value and a MutationInfo
     * extra. z is passed to setTransaction unchanged.
     */
    @Override // org.telegram.ui.Components.ItemFactory
    public final void bindView(View view, ListItem listItem, boolean z, ListAdapter listAdapter, FragmentView fragmentView) {
        ((OperationType) view).setTransaction((TL_wallet.walletTransaction) listItem.value, (MutationInfo) listItem.extra, z);
    }

    @Override // org.telegram.ui.Components.ItemFactory
    public final boolean areContentsEqual(ListItem listItem, ListItem listItem2) {
        Object obj = listItem.value;
        // Items that do not both hold a walletTransaction are never equal, so they always count as
        // changed.
        if (!(obj instanceof TL_wallet.walletTransaction) || !(listItem2.value instanceof TL_wallet.walletTransaction)) {
            return false;
        }
        return ((TL_wallet.walletTransaction) obj).equals((TL_wallet.walletTransaction) listItem2.value);
    }

    @Override // org.telegram.ui.Components.ItemFactory
    public final View createView(Context context, GlassListView glassListView, int i, ThemeResourceProvider resourcesProvider) {
        return new OperationType(i, context, resourcesProvider);
    }

    @Override // org.telegram.ui.Components.ItemFactory
    public final boolean hasStableIds() {
        return true;
    }

    @Override // org.telegram.ui.Components.ItemFactory
    public final boolean isSameItem(ListItem listItem, ListItem listItem2) {
        Object obj = listItem.value;
        if (!(obj instanceof TL_wallet.walletTransaction) || !(listItem2.value instanceof TL_wallet.walletTransaction)) {
            // Identity uses the looser isSameTransaction check, while areContentsEqual uses
            // equals.
            return false;
        }
        return isSameTransaction((TL_wallet.walletTransaction) obj, (TL_wallet.walletTransaction) listItem2.value);
    }
}
