/*
 * Keeps the list of pending join requests for one chat. It loads pages of importers, from a cache
 * or through a posted DispatchRunnable, and merges each response into the adapter and into
 * importersList. It also switches the list, the empty views and the request button between shown
 * and hidden states. Scrolling to the end calls loadImporters while hasMoreImporters holds. search
 * cancels any pending task and request, then either restores importersList or clears the adapter
 * and schedules a search task after 300 ms. hideJoinRequest sends a hideChatJoinRequest only for a
 * user that applyImporters has already recorded in usersById.
 */
package app.dispatch2;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch.ClickRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.ei_2;
import org.telegram.messenger.n3_2;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.Cells.d5_2;
import org.telegram.ui.Cells.e5_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.hu0;
import org.telegram.ui.Components.uy;

public abstract class JoinRequestsList implements d5_2 {

    /**
     * Compared with response.count after each load to decide hasMoreImporters, and its emptiness
     * decides the search empty state while a query is set.
     */
    public final ArrayList importers = new ArrayList<>();
    /**
     * Users from every response, keyed by id; hideJoinRequest looks up importer.user_id here and
     * does nothing when the user is absent.
     */
    public final LongSparseArray usersById = new LongSparseArray<>();

    /**
     * Results loaded with an empty query; search with an empty query puts these back into the
     * adapter, and while this list is empty updateEmptyState forces the plain empty view.
     */
    public final ArrayList importersList = new ArrayList<>();
    public final ImporterAdapter adapter = new ImporterAdapter(this);

    /**
     * Id of an in-flight request; search cancels it and resets it to zero, and zero means there is
     * nothing to cancel.
     */
    public int pendingRequestId;
    public boolean approved;
    public String searchQuery;
    public boolean searchActive;
    /**
     * Starts true so the first scroll to the end can load; applyImporters recomputes it as
     * importers.size() < response.count.
     */
    public boolean hasMoreImporters = true;
    public TLRPC.TL_chatInviteImporter selectedImporter;
    public ImporterPreview importerPreview;
    /**
     * Delayed search task; each search call removes it before scheduling another, so of several
     * queries typed within 300 ms only the last one runs.
     */
    public ActionRunnable pendingSearchTask;

    public final BaseFragment fragment;
    public final FrameLayout parentLayout;
    public final long dialogId;
    public final int currentAccount;
    public final boolean isChannel;
    public final boolean hasActionBar;
    public final ei_2 store;

    /**
     * Reads the account from the fragment and derives isChannel and store from that account, so
     * all three stay fixed for the list's lifetime.
     */
    public JoinRequestsList(BaseFragment fragment, FrameLayout parent, long dialogId, boolean hasActionBar) {
        this.fragment = fragment;
        this.parentLayout = parent;
        this.dialogId = dialogId;
        this.currentAccount = fragment.getCurrentAccount();
        this.isChannel = n3_2.U(currentAccount, dialogId);
        this.hasActionBar = hasActionBar;
        this.store = ei_2.b(currentAccount);
    }

    /** Reads the next requests once the list is scrolled near its end, while there are more. */
    public final androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollTask = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false only
            // once the bottom is reached; e.g. an upward scroll at the end loads nothing.
            if (dy > 0 && hasMoreImporters && !recyclerView.canScrollVertically(1)) {
                loadImporters();
            }
        }
    };

    public FrameLayout container;
    public aj0 listView;
    public hu0 emptyView;
    public hu0 searchEmptyView;
    public uy requestButtonView;
    public boolean wasCached;
    /**
     * When true, loadImporters first applies the response held in store.a for dialogId and then
     * posts the runnable with loadNetwork false.
     */
    public boolean useCache = true;
    public boolean useAnimations;
    public boolean useTheme = true;
    public final ActionRunnable actionRunnable = new ActionRunnable(this, 0);
    public final ImporterListener importerListener = new ImporterListener(this, 0);

    /**
     * Created lazily and starts GONE; the title and subtitle strings are chosen by isChannel.
     */
    public final hu0 getEmptyView() {
        if (emptyView == null) {
            emptyView = new hu0(fragment.getParentActivity(), null, 16, fragment.getResourceProvider());
            boolean inChannel = isChannel;
            emptyView.d.setText(LocaleController.N0(inChannel ? 2131748145 : 2131748194, null));
            emptyView.e.setText(LocaleController.N0(inChannel ? 2131748144 : 2131748193, null));
            emptyView.setAnimateLayoutChange(true);
            emptyView.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * Created lazily at alpha 0, so it stays unseen until setViewVisible fades it in; the theme
     * helper runs only when useTheme is set.
     */
    public final uy getRequestButton() {
        if (requestButtonView == null) {
            requestButtonView = new uy(fragment.getParentActivity(), fragment.getResourceProvider());
            requestButtonView.setAlpha(0f);
            if (useTheme) {
                s6_2.i(Theme.d6, requestButtonView, fragment.getResourceProvider());
            }
            requestButtonView.e(Theme.d6, Theme.a7, -1);
            requestButtonView.setViewType(15);
            requestButtonView.setMemberRequestButton(isChannel);
        }
        return requestButtonView;
    }

    public final hu0 getSearchEmptyView() {
        if (searchEmptyView == null) {
            searchEmptyView = new hu0(fragment.getParentActivity(), null, 1, fragment.getResourceProvider());
            if (useTheme) {
                s6_2.i(Theme.d6, searchEmptyView, fragment.getResourceProvider());
            }
            searchEmptyView.d.setText(LocaleController.N0(2131748166, null));
            searchEmptyView.e.setText(LocaleController.N0(2131745808, null));
            searchEmptyView.setAnimateLayoutChange(true);
            searchEmptyView.setVisibility(View.GONE);
        }
        return searchEmptyView;
    }

    /**
     * Acts only when the visibility or the alpha differs from the target. When animated, a show
     * first drops alpha to 0 and then fades to 1 over 150 ms, while a hide leaves the view VISIBLE
     * and fades it to 0. When not animated, it sets VISIBLE or INVISIBLE (never GONE) and leaves
     * alpha alone, e.g. a view at alpha 0 shown this way stays transparent.
     */
    public static void setViewVisible(View view, boolean visible, boolean animated) {
        if (view != null) {
            boolean visibilityChanged = visible != (view.getVisibility() == View.VISIBLE);
            float expectedAlpha = visible ? 1.0F : 0.0F;
            if (visibilityChanged || expectedAlpha != view.getAlpha()) {
                if (animated) {
                    if (visible) {
                        view.setAlpha(0f);
                    }
                    view.setVisibility(View.VISIBLE);
                    view.animate().alpha(expectedAlpha).setDuration(150L).start();
                } else {
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Needs the importer's user in usersById, otherwise no request is sent. The peer is looked up
     * by -dialogId, and the reply goes to RequestCallback together with the importer, the flag,
     * the user and the request.
     */
    public final void hideJoinRequest(TLRPC.TL_chatInviteImporter importer, boolean isApproval) {
        TLRPC.User user = (TLRPC.User) usersById.get(importer.user_id);
        if (user == null) {
            return;
        }

        final TLRPC.TL_messages_hideChatJoinRequest request = new TLRPC.TL_messages_hideChatJoinRequest();
        request.approved = isApproval;
        request.peer = MessagesController.r1(currentAccount).i1(-dialogId);
        request.user_id = MessagesController.r1(currentAccount).p1(user);
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, new RequestCallback(this, importer, isApproval, user, request));
    }

    /**
     * On a cache hit it sets wasCached and applies the cached response as a full reset before
     * posting the runnable, so the cached page shows at once; loadNetwork tells the runnable
     * whether the network is still needed.
     */
    public final void loadImporters() {
        boolean loadNetwork = true;
        if (useCache) {
            TLRPC.TL_messages_chatInviteImporters cached = (TLRPC.TL_messages_chatInviteImporters) store.a.get(dialogId);
            if (cached != null) {
                wasCached = true;
                applyImporters(cached, null, true, true);
                loadNetwork = false;
            }
        }
        AndroidUtilities.e3(new DispatchRunnable(0, this, loadNetwork));
    }

    /**
     * With an empty query, emptiness is judged by importersList; with a non-empty one it is judged
     * by importers; isRefresh keeps the list shown either way. The second block then overrides
     * this: while importersList is empty the plain empty view is shown even during a search, and
     * the request button is hidden at once.
     */
    public void updateEmptyState(String query, boolean isRefresh, boolean resetState) {
        boolean showContent;
        if (TextUtils.isEmpty(query)) {
            showContent = !importersList.isEmpty() || isRefresh;
            if (emptyView != null) emptyView.setVisibility(showContent ? View.INVISIBLE : View.VISIBLE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.INVISIBLE);
        } else {
            showContent = !importers.isEmpty() || isRefresh;
            if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(showContent ? View.INVISIBLE : View.VISIBLE);
        }
        setViewVisible(listView, showContent, true);

        if (importersList.isEmpty()) {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.INVISIBLE);
            setViewVisible(requestButtonView, false, false);
            if (useAnimations && hasActionBar) {
                fragment.getActionBar().p().i(true);
            }
        }
    }

    /**
     * Records every user, then either replaces the adapter items (reset) or appends only importers
     * whose user_id is not yet listed. The duplicate removal edits response.importers itself, so
     * importersList below receives only the new entries too. Adapter positions are shifted by one
     * when useTheme is false.
     */
    public final void applyImporters(TLRPC.TL_messages_chatInviteImporters response, final String query, boolean reset, boolean isRefresh) {
        final ArrayList importers = this.importers;
        final ImporterAdapter adapter = this.adapter;
        // Captured before merging so the adapter is notified only when the has-more state actually
        // flips.
        boolean hadMore = !importers.isEmpty() && hasMoreImporters;

        for (int i = 0; i < response.users.size(); i++) {
            TLRPC.User user = response.users.get(i);
            usersById.put(user.id, user);
        }

        if (reset) {
            adapter.setItems(response.importers);
        } else {
            // True while the response brought rows and, together with those already held, still
            // falls short of response.count; e.g. 20 held plus 20 new with a count of 50 gives
            // true.
            boolean hasNewItems = !response.importers.isEmpty() &&
                    importers.size() + response.importers.size() < response.count;

            if (hasNewItems) {
                int position = importers.size() + (useTheme ? 0 : 1);
                adapter.s(position);
            }

            List newItems = response.importers;
            List current = adapter.owner.importers;
            // Drop importers that are already in the list
            for (int i = 0; i < newItems.size(); i++) {
                long userId = ((TLRPC.TL_chatInviteImporter) newItems.get(i)).user_id;
                for (int j = 0; j < current.size(); j++) {
                    if (((TLRPC.TL_chatInviteImporter) current.get(j)).user_id == userId) {
                        // i-- keeps the loop from skipping the element that shifts into slot i
                        // after the removal.
                        newItems.remove(i);
                        i--;
                        break;
                    }
                }
            }

            current.addAll(newItems);
            int offset = adapter.owner.useTheme ? 0 : 1;
            int size = newItems.size();
            // Notifies the block just appended; e.g. with 30 items now, 10 of them new and
            // useTheme true, the range starts at 20 and spans 10.
            adapter.o(current.size() + offset - size, size);

            if (hasNewItems) {
                int position = importers.size() + (useTheme ? 0 : 1);
                adapter.i(position);
            }
        }

        // Only unfiltered loads feed importersList, so search results never mix into it; the
        // action bar item is hidden while the list is empty.
        if (TextUtils.isEmpty(query)) {
            if (reset) importersList.clear();
            importersList.addAll(response.importers);

            if (hasActionBar) {
                fragment.getActionBar().p().j(0).setVisibility(importersList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }

        updateEmptyState(query, isRefresh, false);

        hasMoreImporters = importers.size() < response.count;
        boolean hasMore = !importers.isEmpty() && hasMoreImporters;
        // e.g. going from 40 held with more pending to all 45 of a count of 45 flips hasMore to
        // false, so adapter.s runs at the current adapter.b().
        if (hadMore != hasMore) {
            if (hasMoreImporters) {
                adapter.i(adapter.b() - 1);
            } else {
                adapter.s(adapter.b());
            }
        }
    }

    /**
     * Ignores views other than e5_2. With animations on, the focused view is passed to
     * AndroidUtilities.v1 and the ClickRunnable runs after 100 ms; otherwise it runs with no
     * delay.
     */
    public final void onItemClick(View view) {
        if (!(view instanceof e5_2)) {
            return;
        }
        if (useAnimations) {
            AndroidUtilities.v1(fragment.getParentActivity().getCurrentFocus());
        }
        AndroidUtilities.f3(new ClickRunnable(9, this, (e5_2) view), useAnimations ? 100L : 0L);
    }

    /**
     * The child index is 0 when useTheme is set and 1 otherwise; the bounds check skips the call
     * when the list has fewer children.
     */
    public final void setButtonEnabled(boolean enabled) {
        if (listView != null) {
            int type = adapter.owner.useTheme ? 0 : 1;
            if (type >= 0 && type < listView.getChildCount()) {
                listView.getChildAt(type).setEnabled(enabled);
            }
        }
    }

    /**
     * Drops the previous delayed task and the in-flight request before anything else, so an older
     * query's work is gone before this one starts. A cached but empty list only hides the request
     * button.
     */
    public final void search(final String query) {
        if (pendingSearchTask != null) {
            Utilities.g.a(pendingSearchTask);
            pendingSearchTask = null;
        }
        if (pendingRequestId != 0) {
            ConnectionsManager.getInstance(currentAccount).cancelRequest(pendingRequestId, false);
            pendingRequestId = 0;
        }

        searchQuery = query;

        if (wasCached && importersList.isEmpty()) {
            setViewVisible(requestButtonView, false, false);
            return;
        }

        if (TextUtils.isEmpty(query)) {
            adapter.setItems(importersList);
            setViewVisible(listView, true, true);
            setViewVisible(requestButtonView, false, false);

            if (searchEmptyView != null) {
                searchEmptyView.setVisibility(View.INVISIBLE);
            }

            // Only a null query, not an empty string, refreshes the action bar item.
            if (query == null && hasActionBar) {
                fragment.getActionBar().p().j(0).setVisibility(importersList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            // A non-empty query clears the adapter and shows the request button while the search
            // task waits 300 ms.
            adapter.setItems(Collections.emptyList());
            setViewVisible(listView, false, false);
            setViewVisible(requestButtonView, true, true);

            pendingSearchTask = new ActionRunnable(this, 2);
            Utilities.g.d(pendingSearchTask, 300);
        }

        // Any non-null query, including an empty one, hides both empty views until a later load
        // updates them.
        if (query != null) {
            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }
            if (searchEmptyView != null) {
                searchEmptyView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
