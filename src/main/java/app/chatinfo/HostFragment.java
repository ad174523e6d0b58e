package app.chatinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;

import app.chatlist.PeerItem;
import app.community.CommunityPeers;
import app.tasks3.SearchField;

import layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.rr;
import org.telegram.messenger.yn;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.LoadingView;
import org.telegram.ui.SearchController;

import pager.PagerView;

/**
 * The community host screen: its pages in a pager, {@link TabAdapter} kind 0 handing them out: the
 * community's chats with a search (main page), the community's own page (its dialog: the notify
 * toggle, the pending requests row and its peers by section) and the pending requests page; in
 * single mode it shows the main page alone. Arguments: community_id, dialog_id (the host then
 * starts at the dialog page; the community's own dialog when absent) and single.
 */
public class HostFragment extends BaseFragment implements org.telegram.ui.Cells.p2_2, rr, AnimationListener, PendingRequestsListener {
    /** Only one page (the third) is shown. */
    public boolean singleMode;
    public BasePageLayout firstPage;
    public BasePageLayout secondPage;
    public BasePageLayout thirdPage;
    /** The theme the screen and its pages are drawn in. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider;
    /** The screen this one was opened from. */
    public BaseFragment parentFragment;
    public android.content.Context context;
    /** The community shown, its chat, and whether its notifications are on. */
    public long communityId;
    public org.telegram.tgnet.TLRPC.Chat chat;
    public boolean notify;
    /** The dialog of the dialog page. */
    public long dialogId;
    /** What the search and the chat search look for now. */
    public String searchQuery;
    public String chatSearchQuery;
    /** The keyboard is to come up once the search field shows. */
    public boolean keyboardPending;
    /** The system bars' and the keyboard's insets, as the window last gave them. */
    public androidx.core.graphics.Insets systemInsets;
    public androidx.core.graphics.Insets imeInsets;
    /** The community's pending join requests, once loaded. */
    public java.util.ArrayList requests;
    /** The text of the suggested chats row. */
    public CharSequence suggestedChats;

    /** The views the pages lay over their lists: the empty state, the spinner and the filter row, for the main page and the dialog page. */
    public android.view.View mainEmptyView;
    public android.view.View mainProgressView;
    public android.view.View mainFilterView;
    public android.view.View dialogEmptyView;
    public android.view.View dialogProgressView;
    public android.view.View dialogFilterView;
    /** The bottom buttons of the main page and the dialog page. */
    public app.tasks3.ActionButton mainActionButton;
    public app.tasks3.ActionButton dialogActionButton;

    /** The root view, the pager of the pages (contentView) and its adapter. */
    public FrameLayout container;
    public PagerView contentView;
    public TabAdapter listAdapter;
    /** The pages by role: the main page, the dialog page and the dialog page's list. */
    public ActionPageView mainFragment;
    public SearchPageView searchFragment;
    public FragmentView chatList;
    /** The spinner of the dialog page while the pending requests load. */
    public LoadingView loadingWrapper;
    public JoinRequestsLoader joinRequests;
    public SearchController searchController;
    /** The search fields of the main page and the dialog page (their filter rows). */
    public SearchField searchField;
    public SearchField chatSearchField;
    /** The pages' entrance (their bars follow the value) and the search fields' showing. */
    public TransitionAnimator mainTransition;
    public TransitionAnimator dialogTransition;
    public TransitionAnimator searchAnimator;
    public TransitionAnimator chatAnimator;

    public HostFragment(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        communityId = arguments.getLong("community_id", 0L);
        dialogId = arguments.getLong("dialog_id", -communityId);
        singleMode = arguments.getBoolean("single", false);
        chat = getMessagesController().getChat(communityId);
        notify = getMessagesController().isChatNotify(communityId);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().n(this, NotificationCenter.updateInterfaces);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        resourcesProvider = getResourceProvider();
        parentFragment = parentFragment != null ? parentFragment : this;
        systemInsets = imeInsets = androidx.core.graphics.Insets.NONE;
        actionBar.setVisibility(View.GONE);
        mainTransition = new TransitionAnimator(0, this, null, 320L, true);
        dialogTransition = new TransitionAnimator(1, this, null, 320L, true);
        searchAnimator = new TransitionAnimator(2, this, null, 200L, false);
        chatAnimator = new TransitionAnimator(3, this, null, 200L, false);
        joinRequests = new JoinRequestsLoader(getParentActivity(), resourcesProvider, BulletinFactory.of(this), currentAccount, communityId);
        joinRequests.listener = this;
        suggestedChats = LocaleController.getString(2131748223, null);

        mainFilterView = searchField = searchField(context, 0);
        dialogFilterView = chatSearchField = searchField(context, 1);
        mainEmptyView = emptyView(context);
        dialogEmptyView = emptyView(context);
        mainProgressView = new LoadingView(context);
        loadingWrapper = new LoadingView(context);
        dialogProgressView = loadingWrapper;

        mainFragment = new ActionPageView(this, context, 0);
        searchController = new SearchController(mainFragment.listView);
        if (singleMode) {
            thirdPage = mainFragment;
        } else {
            firstPage = mainFragment;
            secondPage = searchFragment = new SearchPageView(this, context);
            chatList = searchFragment.listView;
            thirdPage = new ActionPageView(this, context, 1);
        }
        container = new FrameLayout(context);
        ThemeHelper.applyBackground(Theme.key_windowBackgroundGray, container, resourcesProvider);
        contentView = new PagerView(0, context, this);
        listAdapter = new TabAdapter(this, 0);
        // Opened for a dialog, the host starts at the dialog's page; back leads to the main page.
        if (!singleMode && arguments.containsKey("dialog_id")) {
            contentView.currentPosition = 1;
        }
        contentView.setAdapter(listAdapter);
        container.addView(contentView, LayoutParamsFactory.createFrameMatchParent());
        ViewCompat.setOnApplyWindowInsetsListener(container, new CommunityRowActions(this, 0));
        fragmentView = container;
        if (!singleMode) {
            joinRequests.load();
        }
        return fragmentView;
    }

    /** A page's search field (kind 0: the main page's, 1: the dialog page's), hidden until it shows. */
    private SearchField searchField(Context context, int kind) {
        SearchField field = new SearchField(context);
        field.input.addTextChangedListener(new CommunitySearchWatcher(this, kind));
        field.input.setOnEditorActionListener((v, action, event) -> {
            new CommunityDeferredAction(this, kind).run();
            return true;
        });
        field.setAlpha(0f);
        return field;
    }

    private TextView emptyView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText(LocaleController.getString(2131748166, null));
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * The main page's rows: the community's chats and users, those whose name holds the search
     * query, under a top spacer when asked; the empty view shows when none is left.
     */
    public void fillRows(ArrayList list, boolean withSpacer) {
        if (withSpacer) {
            list.add(ListItem.spacer(99, (int) (AndroidUtilities.displaySize.y * 0.25f)));
        }
        list.add(ListItem.spacer(0, AndroidUtilities.dp(56.0F)));
        CommunityPeers peers = getMessagesController().getCommunityPeers(communityId);
        ArrayList<yn> all = new ArrayList<>(peers.admins);
        all.addAll(peers.members);
        all.addAll(peers.restricted);
        int count = 0;
        for (yn peer : all) {
            String name = peer.b != null ? peer.b.title : peer.c.first_name;
            if (TextUtils.isEmpty(searchQuery) || name != null && name.toLowerCase().contains(searchQuery.toLowerCase())) {
                list.add(ChatListItemFactory.createDialogItem(peer, this));
                count++;
            }
        }
        if (mainEmptyView != null) {
            mainEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** A tap on the main page's row of a chat or user opens it, as the dialog page's rows do. */
    public void onRowAction(ListItem item) {
        new CommunityRowActions(this, 3).l(item, null, null, null, null);
    }

    /** Claims a pending request's row: a tap opens the chat asking to join. */
    public boolean handleRowClick(ListItem item) {
        if (!(item.data instanceof PeerItem)) {
            return false;
        }
        parentFragment.presentFragment(ChatActivity.newInstance(((PeerItem) item.data).peerId));
        return true;
    }

    @Override
    public void onAnimationUpdate(int id, float value, float fraction, AnimationState state) {
        if (id == 0) {
            mainFragment.updateActionBarOffset();
        } else if (id == 1 && searchFragment != null) {
            searchFragment.updateActionBarOffset();
        } else if (id == 2) {
            searchField.setAlpha(value);
        } else if (id == 3) {
            chatSearchField.setAlpha(value);
        }
    }

    /** The requests asked for from the requests row (adapter mode 1) show on the requests page; a later page only refreshes the rows. */
    @Override
    public void onRequestsLoaded() {
        if (listAdapter.mode == 1) {
            new CommunityRowsLoader(this, 2).onResponse(joinRequests.items, null);
        } else {
            refreshLists();
        }
    }

    @Override
    public void onPeerRemoved(long peerId) {
        refreshLists();
    }

    /** All the requests were handled: back to the dialog page, its rows refreshed. */
    @Override
    public void close() {
        joinRequests.reload();
        listAdapter.mode = 0;
        contentView.setCurrentPosition(1);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.updateInterfaces && fragmentView != null) {
            refreshLists();
        }
    }

    private void refreshLists() {
        mainFragment.listView.updateRows(true);
        if (!singleMode) {
            searchFragment.listView.updateRows(true);
            ((BasePageLayout) thirdPage).listView.updateRows(true);
        }
    }

    /** Closes the screen. */
    public void dismiss() {
        finishFragment();
    }
}
