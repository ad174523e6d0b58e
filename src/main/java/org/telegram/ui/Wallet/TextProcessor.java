package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.EjectableView;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;
import org.zenlygram.android.R;

import app.holder.SharedHolder;

/**
 * The wallet home: the account's transactions, newest first, loaded page by page as the list
 * scrolls to its end and refreshed whenever the history posts an update.
 */
public class TextProcessor extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    public final ArrayList<TL_wallet.walletTransaction> rows = new ArrayList<>();
    public FragmentView listView;
    public TextView emptyView;
    public TextView balanceView;
    /** The views that the home's measuring rows (MeasuringView) take their heights from. */
    public View messageView;
    public View contentView;
    /** How far the screen's top panel is pulled open, 0 when closed; the animator that moves it. */
    public float progress;
    public android.animation.ValueAnimator progressAnimator;
    /** What is known of the rows' peers, by address; the rows name a peer's user from it. */
    public final MutationInfo peerInfo = new MutationInfo();
    /** Set when the rows change; the root's pre-draw (PreDrawHandler mode 0) lays the screen out again. */
    public boolean needsUpdate;
    /** The balance, drawn through transformMatrix (shrunk) while the top panel is open (MultiModeFrameLayout mode 0). */
    public View transformedView;
    public final Matrix transformMatrix = new Matrix();
    public boolean applyTransform;
    /** The card sticker editor's hint, pending while pendingDelay (ms) is above 0; WalletRunnable kind 8 drops it. */
    public HintTask pendingTask = new HintTask(this);
    public float pendingDelay;

    /** The most height the home's card may take (LimitedHeightView scales it down to fit); 0 for no cap. */
    public int heightLimit;
    /** The view that shows the card's sticker style on the home, and the style it last took. */
    public View stickerView;
    public float[] stickerStyle;

    /** The list inside the home's pages (the assets or transactions page shown), or null. */
    public org.telegram.ui.Components.GlassListView innerList;
    /** False while the home's pager is to stay where it is dragged (PagerFlingListener snaps only while true). */
    public boolean snapEnabled = true;

    /** The home's two action buttons: they take no clicks while the transaction search is open (ValueHandler mode 0). */
    public View firstButton;
    public View secondButton;
    /** The transaction search's bar; WalletRunnable kind 3 closes it when the assets tab opens. */
    public SearchBarLayout searchBar;
    /** The pages' tab bar (0 assets, 1 transactions) and the page it shows, as the search (ValueHandler) and the assets (WalletRunnable) set them. */
    public SegmentedTabs tabBar;
    public SegmentedTabs tabs;
    public int pageIndex;
    public int currentTab;
    /** The transaction search's query, trimmed and lower-cased (ValueHandler mode 1). */
    public String searchQuery = "";
    /** The panel over the list that folds up as progress goes to 1 (ValueHandler mode 2). */
    public ViewGroup container;
    /** The screen's root, laid out again when the list is pinned to its top (WalletRunnable kinds 7 and 12). */
    public ViewGroup containerView;
    /** The card's sticker view on the home, and whether the account has assets to show on a tab of their own. */
    public WalletCardStickersView cardStickersView;
    /** The account's assets, as the wallet last listed them (WalletRunnable kind 3 shows them). */
    public WalletSnapshot assets;
    /** The home's pages: 0 the assets (none here), 1 the transactions list. */
    public final FragmentView[] pages = new FragmentView[2];
    public boolean hasAssets;
    public boolean switchToAssetsTab;

    public void setHasAssets(boolean hasAssets) {
        this.hasAssets = hasAssets;
        if (fragmentView != null) {
            fragmentView.requestLayout();
        }
    }

    /** A page waits for its rows (dimmed) until they are filled again. */
    public static void setFragmentLoading(FragmentView page, boolean loading) {
        page.setAlpha(loading ? 0.5f : 1f);
    }

    /** A line from the wallet (ValueHandler mode 3) shown as a bulletin. */
    public static void showStatus(TextProcessor home, String text) {
        if (home.getParentActivity() != null && text != null) {
            BulletinFactory.of(home).createSimpleBulletin(text).show();
        }
    }

    /** Asks the wallet's state and newest transactions again (WalletRunnable kinds 0, 4 and 9). */
    public static void performRefresh(TextProcessor home) {
        home.loadData(true);
    }

    public static void performReload(TextProcessor home) {
        home.loadData(true);
    }

    public void loadData(boolean force) {
        EngineHost host = EngineHost.getInstance(currentAccount);
        host.loadState();
        loadAssets();
        if (force || host.history.sortedTransactions.isEmpty()) {
            host.history.loadLatest();
        }
    }

    /** The assets and the rows again (WalletRunnable kind 3). */
    public void updateList(boolean animated) {
        fillAssets();
        updateRows();
    }

    /** The row of the wallet's NFTs under the card, shown while it has assets. */
    public LinearLayout assetsView;

    /**
     * Asks for the NFTs that the wallet holds; with them and the latest transactions the assets
     * show (WalletRunnable kind 3).
     */
    public void loadAssets() {
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TL_wallet.getNftItems(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TL_wallet.nftItems) {
                WalletSnapshot snapshot = new WalletSnapshot();
                snapshot.items.addAll(((TL_wallet.nftItems) response).items);
                for (Object transaction : EngineHost.getInstance(currentAccount).history.sortedTransactions) {
                    snapshot.transactions.add((TL_wallet.walletTransaction) transaction);
                }
                assets = snapshot;
                new WalletRunnable(this, 3).run();
            }
        }));
    }

    /** A cell per NFT; a long press opens the sticker editor's menu for it (put it on the card, or use it as the style). */
    public void fillAssets() {
        if (assetsView == null) {
            return;
        }
        assetsView.removeAllViews();
        assetsView.setVisibility(hasAssets ? View.VISIBLE : View.GONE);
        for (TL_wallet.nftItem nft : assets == null ? new ArrayList<TL_wallet.nftItem>() : assets.items) {
            NftStickerCell cell = new NftStickerCell(assetsView.getContext(), nft);
            if (cardStickersView != null) {
                cardStickersView.attachCell(cell);
                cell.setOnLongClickListener(v -> {
                    cardStickersView.showMenu(cell);
                    return true;
                });
            }
            assetsView.addView(cell, new LinearLayout.LayoutParams(AndroidUtilities.dp(72), AndroidUtilities.dp(72)));
        }
    }

    /** The card's sticker editor over the screen, once the wallet whose stickers it keeps is known. */
    private void addCardStickersView() {
        if (cardStickersView == null && fragmentView != null && getParentActivity() != null && EngineHost.getInstance(currentAccount).getWalletId() != null) {
            cardStickersView = new WalletCardStickersView(this, cardView, new SharedHolder(null, this), null);
            ((FrameLayout) fragmentView).addView(cardStickersView, new FrameLayout.LayoutParams(-1, -1));
            new WalletRunnable(this, 3).run();
        }
    }

    public void refreshList() {
        updateRows();
    }

    /** The balance line again (WalletRunnable kinds 5 and 10). */
    public void updateState() {
        updateBalance();
    }

    public void refreshHeader() {
        updateBalance();
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public org.telegram.ui.Components.GlassListView getInnerList() {
        return innerList;
    }

    /** The card's sticker style changed: the sticker view is drawn again. */
    public void updateStickerView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Keeps the card's sticker style, for what the home draws after the card. */
    public void applyStickerStyle(float[] values) {
        stickerStyle = values;
        if (fragmentView != null) {
            fragmentView.invalidate();
        }
    }

    /** One row: the signed amount in TON, then the peer's domain or address. */
    public boolean isAnimating() {
        return progressAnimator != null && progressAnimator.isRunning();
    }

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
        loadAssets();
        // The rows' peers are named once the server tells whose wallets their addresses are.
        peerInfo.account = currentAccount;
        peerInfo.onLoaded = this::updateRows;
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        AccountNotifier.getInstance(currentAccount).removeObserver(this, NotificationCenter.transactionsUpdated);
        AccountNotifier.getInstance(currentAccount).removeObserver(this, NotificationCenter.balanceUpdated);
        EngineHost.getInstance(currentAccount).history.cancelRequests();
        if (pendingTask != null) {
            AndroidUtilities.cancelRunOnUIThread(pendingTask);
        }
        // A change to the card still waiting for its save is sent now.
        if (cardStickersView != null) {
            cardStickersView.release();
        }
    }

    /** Schedules the sticker editor's hint delay ms from now; 0 drops a pending one. */
    public static void scheduleHint(TextProcessor fragment, long delay) {
        if (fragment.pendingTask == null) {
            fragment.pendingTask = new HintTask(fragment);
        }
        AndroidUtilities.cancelRunOnUIThread(fragment.pendingTask);
        fragment.pendingDelay = delay;
        if (delay > 0) {
            AndroidUtilities.runOnUIThread(fragment.pendingTask, delay);
        }
    }

    /** A sticker tapped on the card: the NFT's address goes to the clipboard. */
    public void onItemTapped(TL_wallet.nftItem nft) {
        if (nft != null && nft.address != null) {
            AndroidUtilities.addToClipboard(nft.address);
        }
    }

    /** How far the settings panel has come over the list, 0 to 1 (WalletAnimatorListener kind 1 moves it). */
    public float secondaryProgress;

    /** The top panel is open this far (WalletAnimatorListener kind 0): the screen follows. */
    public void applyProgress(Float value) {
        progress = value;
        refreshLayout();
    }

    /** The list dims as the settings panel comes over it. */
    public void updateSecondaryProgress() {
        if (listView != null) {
            listView.setAlpha(1f - 0.5f * secondaryProgress);
        }
    }

    /** Lays the rows out again and shrinks the balance by how far the top panel is open. */
    public void refreshLayout() {
        needsUpdate = false;
        applyTransform = transformedView != null && progress > 0;
        if (applyTransform) {
            float scale = 1f - 0.3f * progress;
            transformMatrix.setScale(scale, scale, transformedView.getLeft(), transformedView.getTop());
        }
        if (listView != null) {
            listView.requestLayout();
        }
        if (fragmentView != null) {
            fragmentView.invalidate();
        }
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
        // The panel over the list (the balance, the card and Send) folds away while the search is open.
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        container = panel;
        layout.addView(panel);
        balanceView = new TextView(context);
        balanceView.setTextSize(28);
        balanceView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        panel.addView(balanceView);
        transformedView = balanceView;
        // The account's card, with the sticker editor over the screen; a tap lets it fly out of its slot.
        cardSlot = new EjectableView(context);
        cardView = new LimitedHeightView(this, context);
        cardView.setCardOnClickListener(v -> openCard());
        cardSlot.addView(cardView, new FrameLayout.LayoutParams(-1, -2));
        cardSlot.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        panel.addView(cardSlot, new LinearLayout.LayoutParams(-1, -2));
        assetsView = new LinearLayout(context);
        assetsView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        panel.addView(assetsView);
        TextView sendView = new TextView(context);
        sendView.setText(LocaleController.getString(R.string.WalletSend));
        sendView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        sendView.setOnClickListener(v -> presentFragment(new WalletFragment()));
        panel.addView(sendView);
        // The search over the transactions, with the pages' tabs beside its button until it opens.
        tabBar = tabs = new SegmentedTabs(context, new CharSequence[]{LocaleController.getString(R.string.WalletTabAssets),
                LocaleController.getString(R.string.WalletTabActivity)}, null, getResourceProvider());
        searchBar = new SearchBarLayout(context, tabBar, getResourceProvider(), new ValueHandler(this, 0), new ValueHandler(this, 1), new ValueHandler(this, 2));
        layout.addView(searchBar, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(40)));
        emptyView = new TextView(context);
        emptyView.setText(LocaleController.getString(R.string.WalletNoTransactions));
        emptyView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        layout.addView(emptyView);
        listView = new FragmentView(context, currentAccount, getClassGuid(), false, (items, adapter) -> fillItems((ArrayList<d31>) items),
                (item, view, position, x, y) -> openTransaction((TL_wallet.walletTransaction) ((ListItem) item).value), null, getResourceProvider());
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                TransactionHistory history = EngineHost.getInstance(currentAccount).history;
                int total = manager.getItemCount();
                if (total > 0 && manager.findLastVisibleItemPosition() >= total - 3 && !history.exhausted && history.olderRequestId < 0) {
                    history.loadOlder();
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pages[1] = listView;
        TextView settingsView = new TextView(context);
        settingsView.setText(LocaleController.getString(R.string.WalletSettings));
        settingsView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        settingsView.setOnClickListener(v -> new WalletRunnable(this, 1).run());
        layout.addView(settingsView);
        firstButton = sendView;
        secondButton = settingsView;
        FrameLayout root = new FrameLayout(context);
        root.addView(layout);
        fragmentView = root;
        containerView = root;
        updateList(false);
        updateBalance();
        return root;
    }

    public void updateRows() {
        rows.clear();
        // While a search is open only the rows whose text holds the query are listed.
        for (Object o : EngineHost.getInstance(currentAccount).history.sortedTransactions) {
            TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) o;
            if (searchQuery.isEmpty() || describe(transaction).toLowerCase(java.util.Locale.ROOT).contains(searchQuery)) {
                rows.add(transaction);
            }
        }
        ArrayList<String> addresses = new ArrayList<>();
        for (TL_wallet.walletTransaction transaction : rows) {
            if (transaction.peer != null && transaction.peer.address != null) {
                addresses.add(transaction.peer.address);
            }
        }
        peerInfo.load(4, addresses);
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            listView.refresh();
            setFragmentLoading(listView, false);
            needsUpdate = true;
        }
    }

    /**
     * A tapped transaction opens in a sheet whose pages are the listed transactions, from the
     * tapped one (TransactionPagerAdapter).
     */
    public void openTransaction(TL_wallet.walletTransaction transaction) {
        Context context = getParentActivity();
        if (context == null || transaction == null) {
            return;
        }
        WalletSheet2[] sheet = new WalletSheet2[1];
        pager.PagerView pagerView = new pager.PagerView(context);
        pagerView.currentPosition = Math.max(0, rows.indexOf(transaction));
        int pad = AndroidUtilities.dp(8);
        pagerView.setAdapter(new TransactionPagerAdapter(new ArrayList<>(rows), context, getResourceProvider(), new android.graphics.Rect(pad, 0, pad, 0), currentAccount, sheet));
        pagerView.setMinimumHeight(AndroidUtilities.dp(220));
        sheet[0] = new WalletSheet2(context, pagerView, getResourceProvider());
        sheet[0].show();
    }

    /**
     * One transaction's page: its amount, date and comment, and the peer's address
     * (WalletAddressView) with the user it belongs to, when known. A tap on the address opens the
     * dialog to check and copy it (WalletDialogClickListener kind 2): its link runs openUser (by
     * default the sheet closes and the user's profile opens), the copy runs afterCopy (by default
     * nothing more). header and footer, when given, go above and below; inSheet tells a page in a
     * sheet (the pager's) from one in the home itself, which no screen shows yet.
     */
    public static View createTransactionView(Context context, int account, TL_wallet.walletTransaction transaction, Runnable openUser, Runnable afterCopy,
            View header, View footer, ThemeResourceProvider resourcesProvider, WalletSheet2[] sheet, boolean inSheet) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        if (header != null) {
            layout.addView(header);
        }
        TextView amountView = new TextView(context);
        amountView.setTextSize(24);
        amountView.setText((transaction.incoming ? "+" : "\u2212") + SendAmountFragment.formatAmount(transaction.amount) + " TON");
        layout.addView(amountView);
        TextView dateView = new TextView(context);
        dateView.setText(LocaleController.x(transaction.date, false));
        layout.addView(dateView);
        TL_wallet.WalletTransactionPeer peer = transaction.peer;
        if (peer != null && peer.address != null) {
            WalletAddressView addressView = new WalletAddressView(context, resourcesProvider);
            addressView.address = peer.address;
            TL_wallet.walletUserAddress owner = EngineHost.userAddresses.get(peer.address);
            addressView.user = owner == null ? null : org.telegram.messenger.MessagesController.getInstance(account).getUser(owner.user_id);
            TextView addressText = new TextView(context);
            addressText.setText(peer.domain != null ? peer.domain : peer.address);
            addressView.addView(addressText);
            org.telegram.tgnet.TLRPC.User user = addressView.user;
            Runnable onLink = openUser != null ? openUser : () -> {
                if (sheet != null && sheet[0] != null) {
                    sheet[0].dismiss();
                }
                BaseFragment last = org.telegram.ui.LaunchActivity.getLastFragment();
                if (last != null && user != null) {
                    last.presentFragment(org.telegram.ui.ProfileActivity.C4(user.id));
                }
            };
            addressView.setOnClickListener(new WalletDialogClickListener(addressView, resourcesProvider, onLink, afterCopy != null ? afterCopy : (Runnable) () -> { }, 2));
            layout.addView(addressView);
        }
        if (transaction.comment != null && !transaction.comment.isEmpty()) {
            TextView commentView = new TextView(context);
            commentView.setText(transaction.comment);
            layout.addView(commentView);
        }
        if (footer != null) {
            layout.addView(footer);
        }
        return layout;
    }

    /** One row per transaction, made by {@link TransactionAdapterDelegate}. */
    private void fillItems(ArrayList<d31> items) {
        for (TL_wallet.walletTransaction transaction : rows) {
            ListItem item = ListItem.ofFactory(TransactionAdapterDelegate.class);
            item.value = transaction;
            item.extra = peerInfo;
            items.add(item);
        }
    }

    public void updateBalance() {
        EngineHost host = EngineHost.getInstance(currentAccount);
        if (balanceView != null) {
            balanceView.setText(host.walletState == null ? "…" : SendAmountFragment.formatAmount(host.balance) + " TON");
            TLRPC.User self = UserConfig.getInstance(currentAccount).getCurrentUser();
            cardView.setCardHolder(self == null ? "" : UserObject.getUserName(self).toUpperCase(java.util.Locale.ROOT));
            String address = host.getWalletAddress();
            cardView.setCardNumber(address == null ? "" : WalletCardView.formatCardNumber(address.toUpperCase(java.util.Locale.ROOT)));
            cardView.setBalance(currentAccount, host.balance);
            addCardStickersView();
        }
    }

    /** The home's card slot and the account's card in it. */
    public EjectableView cardSlot;
    public WalletCardView cardView;

    /**
     * The account's card flies out of its slot (WalletCardDialog): the card that the account's full
     * info holds, else one of the wallet's address and balance.
     */
    public WalletCardDialog openCard() {
        if (getParentActivity() == null) {
            return null;
        }
        TLRPC.User self = UserConfig.getInstance(currentAccount).getCurrentUser();
        TLRPC.UserFull full = self == null ? null : MessagesController.getInstance(currentAccount).getUserFull(self.id);
        TL_wallet.card card = full != null && full.wallet_card != null ? full.wallet_card : new TL_wallet.card();
        if (card.address == null) {
            EngineHost host = EngineHost.getInstance(currentAccount);
            card.address = host.getWalletAddress();
            card.balance = host.balance;
        }
        WalletCardDialog dialog = new WalletCardDialog(this, cardSlot, self, card);
        dialog.show();
        return dialog;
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
