package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

/**
 * The wallet home: the account's transactions, newest first, loaded page by page as the list
 * scrolls to its end and refreshed whenever the history posts an update.
 */
public class TextProcessor extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    public final ArrayList<TL_wallet.walletTransaction> rows = new ArrayList<>();
    public ListView listView;
    public TextView emptyView;
    public TextView balanceView;
    /** The views that the home's measuring rows (MeasuringView) take their heights from. */
    public View messageView;
    public View contentView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
            row.setText(describe(rows.get(position)));
            return row;
        }
    };

    /** One row: the signed amount in TON, then the peer's domain or address. */
    public static String describe(TL_wallet.walletTransaction transaction) {
        String amount = (transaction.incoming ? "+" : "\u2212") + SendAmountFragment.formatAmount(transaction.amount);
        TL_wallet.WalletTransactionPeer peer = transaction.peer;
        String who = peer == null ? "" : peer.domain != null ? peer.domain : peer.address;
        return amount + "  " + who;
    }

    /** The wallet home in a bottom sheet over the current screen; it stops loading when dismissed. */
    public static void showSheet(Context context, ThemeResourceProvider resourceProvider) {
        TextProcessor home = new TextProcessor();
        home.onFragmentCreate();
        BottomSheet sheet = new BottomSheet(context, false, resourceProvider);
        sheet.setCustomView(home.createView(context));
        sheet.setOnDismissListener(dialog -> home.onFragmentDestroy());
        sheet.show();
    }

    @Override
    public boolean onFragmentCreate() {
        AccountNotifier.getInstance(currentAccount).addObserver(this, NotificationCenter.transactionsUpdated);
        AccountNotifier.getInstance(currentAccount).addObserver(this, NotificationCenter.balanceUpdated);
        EngineHost host = EngineHost.getInstance(currentAccount);
        host.loadState();
        host.history.loadLatest();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        AccountNotifier.getInstance(currentAccount).removeObserver(this, NotificationCenter.transactionsUpdated);
        AccountNotifier.getInstance(currentAccount).removeObserver(this, NotificationCenter.balanceUpdated);
        EngineHost.getInstance(currentAccount).history.cancelRequests();
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(LocaleController.getString(R.string.WalletTitle));
        title.setTextSize(20);
        title.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        layout.addView(title);
        balanceView = new TextView(context);
        balanceView.setTextSize(28);
        balanceView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        layout.addView(balanceView);
        TextView sendView = new TextView(context);
        sendView.setText(LocaleController.getString(R.string.WalletSend));
        sendView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        sendView.setOnClickListener(v -> presentFragment(new WalletFragment()));
        layout.addView(sendView);
        emptyView = new TextView(context);
        emptyView.setText(LocaleController.getString(R.string.WalletNoTransactions));
        emptyView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        layout.addView(emptyView);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                TransactionHistory history = EngineHost.getInstance(currentAccount).history;
                if (total > 0 && first + visible >= total - 2 && !history.exhausted && history.olderRequestId < 0) {
                    history.loadOlder();
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        fragmentView = layout;
        updateRows();
        updateBalance();
        return layout;
    }

    public void updateRows() {
        rows.clear();
        rows.addAll(EngineHost.getInstance(currentAccount).history.sortedTransactions);
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateBalance() {
        EngineHost host = EngineHost.getInstance(currentAccount);
        if (balanceView != null) {
            balanceView.setText(host.walletState == null ? "…" : SendAmountFragment.formatAmount(host.balance) + " TON");
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.transactionsUpdated) {
            updateRows();
        } else if (id == NotificationCenter.balanceUpdated) {
            updateBalance();
        }
    }
}
