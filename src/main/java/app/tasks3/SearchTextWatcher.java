/*
 * Dispatches afterTextChanged for several search and input fields by kind, casting target to the
 * type that kind expects, so a target of another type fails with ClassCastException. Kinds 0 and 3
 * keep query state and reschedule delayed search runnables. Kinds 2 and 4 switch a list between
 * its default adapter and a search path, and kind 5 restores a container's default adapter when
 * its field empties. Kind 6 updates a length counter, kinds 1 and 12 call into their owner, and
 * any other kind resets and requeries a SearchListFragment.
 */
package app.tasks3;

import android.text.Editable;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.anim.AnimatedToggle;
import app.callback.Command;
import app.callback.CommandAdapter;
import app.callback.CommandPicker;
import app.callback.CommandRegistry;
import app.callback.CommandSearchAdapter;
import app.chatinfo.CommunityInfoFragment;
import app.compose.LimitedInputView;
import app.dispatch3.SheetListView;
import app.search.SearchListFragment;
import app.tasks4.ProtocolStrings;
import app.text.AfterTextChangedWatcher;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.l0_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.vo;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.b41;
import org.telegram.ui.Components.c41;
import org.telegram.ui.Components.ci_2;
import org.telegram.ui.Components.oi;
import org.telegram.ui.Components.pi_2;
import org.telegram.ui.Components.sx;
import org.telegram.ui.Components.th_2;
import org.telegram.ui.Components.ti_2;

public final class SearchTextWatcher implements AfterTextChangedWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                SearchController controller = (SearchController) this.target;
                String text = editable.toString();
                // query is stored even while ignoreTextChanges is set, and the adapter update at
                // the end runs in either case; only the reset and rescheduling steps are skipped.
                controller.query = text;
                if (!controller.ignoreTextChanges) {
                    String lastLocalQuery = controller.lastLocalQuery;
                    // A null query compares as empty against lastLocalQuery. When they differ,
                    // local state is reset and local search is marked active for any non-empty
                    // query.
                    if (!TextUtils.equals(lastLocalQuery, text == null ? "" : text)) {
                        controller.resetLocalSearch();
                        String query = controller.query;
                        controller.localSearchActive = query != null && query.length() > 0;
                    }
                    String lastGlobalQuery = controller.lastGlobalQuery;
                    String currentQuery = controller.query;
                    if (!TextUtils.equals(lastGlobalQuery, currentQuery != null ? currentQuery : "")) {
                        controller.resetGlobalSearch();
                        String query = controller.query;
                        // Global search needs more than three characters plus a non-empty value
                        // from the account's x7.F.b.c: "abc" leaves it inactive, while "abcd" can
                        // enable it.
                        controller.globalSearchActive = query != null && query.length() > 3 && !TextUtils.isEmpty(((l0_2) vo.r1(controller.currentAccount).x7.F.b).c);
                    }
                    SearchRunnable localSearchRunnable = controller.localSearchRunnable;
                    // Each runnable is passed to r and then to f3 with 400 on every change,
                    // whether or not either query differed.
                    AndroidUtilities.r(localSearchRunnable);
                    AndroidUtilities.f3(localSearchRunnable, 400L);
                    SearchRunnable globalSearchRunnable = controller.globalSearchRunnable;
                    AndroidUtilities.r(globalSearchRunnable);
                    AndroidUtilities.f3(globalSearchRunnable, 400L);
                }
                controller.adapter.update(true);
                break;
            }
            case 1:
                ((CommunityInfoFragment) this.target).updateActionBarState();
                break;
            case 2: {
                CommandPicker picker = (CommandPicker) this.target;
                SheetListView listView = picker.listView;
                sx emptyView = picker.emptyView;
                CommandAdapter defaultAdapter = picker.defaultAdapter;
                String text = editable.toString();
                // A non-empty query only sets the empty view's text. An empty query swaps back to
                // the default adapter when another adapter is showing.
                if (!text.isEmpty()) {
                    if (emptyView != null) {
                        emptyView.setText(LocaleController.N0(2131748166, null));
                    }
                } else if (listView.getAdapter() != defaultAdapter) {
                    // The scroll offset is read before the adapter swap and reapplied through
                    // h1(0, -offset) afterwards, but only when it is positive.
                    int offset = CommandPicker.getScrollOffset(picker);
                    emptyView.c();
                    listView.setAdapter(defaultAdapter);
                    defaultAdapter.f();
                    if (offset > 0) {
                        picker.layoutManager.h1(0, -offset);
                    }
                }
                CommandSearchAdapter searchAdapter = picker.searchAdapter;
                // An empty field keeps the default list restored above; only a query fills and
                // shows the search list.
                if (searchAdapter != null && !text.isEmpty()) {
                    CommandPicker searchPicker = searchAdapter.picker;
                    SheetListView searchListView = searchPicker.listView;
                    ArrayList results = searchAdapter.results;
                    // Results are rebuilt from scratch on every query, so a shorter query never
                    // keeps stale matches.
                    results.clear();
                    searchAdapter.query = text;
                    // The query and each command name both pass through L3 before matching, and a
                    // leading slash is dropped, so "/st" and "st" match the same names.
                    String query = AndroidUtilities.L3(text);
                    if (query.startsWith("/")) {
                        query = query.substring(1);
                    }
                    ArrayList commands = CommandRegistry.getInstance(q00.s0).commands;
                    for (int i = 0; i < commands.size(); i++) {
                        Command command = (Command) commands.get(i);
                        // Hidden names are skipped. A command matches when its name starts with
                        // the query or when ProtocolStrings.containsWordStart accepts it with a
                        // space separator.
                        if (!CommandRegistry.isHidden(command.name)) {
                            String name = AndroidUtilities.L3(command.name);
                            if (name.startsWith(query) || ProtocolStrings.containsWordStart(" ", query, name)) {
                                results.add(command);
                            }
                        }
                    }
                    s4.g0_2 adapter = searchListView.getAdapter();
                    CommandSearchAdapter currentSearchAdapter = searchPicker.searchAdapter;
                    // The search adapter is installed only when it is not already set, so repeated
                    // keystrokes leave it in place and only call its f().
                    if (adapter != currentSearchAdapter) {
                        searchListView.setAdapter(currentSearchAdapter);
                    }
                    searchAdapter.f();
                    break;
                }
                break;
            }
            case 3: {
                ci_2 searchView = (ci_2) this.target;
                th_2 pendingSearch = searchView.f0;
                TextUtils.isEmpty(searchView.D);
                // The trimmed text goes to D, so a field holding only spaces counts as empty and
                // reschedules nothing.
                searchView.D = editable.toString().trim();
                th_2 pendingLoad = searchView.a0;
                // a0 is always passed to r first, and it is handed to f3 with 1500 again only for
                // a non-empty D.
                AndroidUtilities.r(pendingLoad);
                if (!TextUtils.isEmpty(searchView.D)) {
                    String query = searchView.D;
                    searchView.W = query != null && query.length() >= 0;
                    // When D differs from V, L is cleared and b0 and c0 are reset before the next
                    // load is queued.
                    if (!TextUtils.equals(searchView.V, searchView.D)) {
                        searchView.L.clear();
                        searchView.b0 = 0;
                        searchView.c0 = false;
                    }
                    AndroidUtilities.f3(pendingLoad, 1500L);
                }
                AndroidUtilities.r(pendingSearch);
                if (!TextUtils.isEmpty(searchView.D)) {
                    String query = searchView.D;
                    // m0 needs at least three characters, one fewer than kind 0's global rule,
                    // plus a non-empty account value, so "abc" qualifies here.
                    searchView.m0 = (query == null || query.length() < 3 || TextUtils.isEmpty(((l0_2) vo.r1(searchView.b.D3).x7.F.b).c)) ? false : true;
                    // A D that differs from e0 clears M and g0. T() runs afterwards even for empty
                    // text.
                    if (!TextUtils.equals(searchView.e0, searchView.D)) {
                        searchView.M.clear();
                        searchView.g0 = false;
                    }
                    AndroidUtilities.f3(pendingSearch, 1500L);
                }
                searchView.T();
                break;
            }
            case 4: {
                String text = editable.toString();
                if (!text.isEmpty()) {
                    sx emptyView = ((ti_2) this.target).G;
                    if (emptyView != null) {
                        emptyView.setText(LocaleController.N0(2131748166, null));
                    }
                } else if (((ti_2) this.target).s.getAdapter() != ((ti_2) this.target).E) {
                    // As in kind 2, the offset is taken before the swap, but here the empty view
                    // also gets a different localized text before c() is called.
                    int offset = ti_2.O((ti_2) this.target);
                    ((ti_2) this.target).G.setText(LocaleController.N0(2131748222, null));
                    ((ti_2) this.target).G.c();
                    ti_2 view = (ti_2) this.target;
                    view.s.setAdapter(view.E);
                    ((ti_2) this.target).E.f();
                    if (offset > 0) {
                        ((ti_2) this.target).w.h1(0, -offset);
                    }
                }
                // The searcher runs for empty text as well. A task still stored in f goes to
                // Utilities.g.a and is dropped, and h is incremented. The new oi task carries that
                // new value, e.g. h 4 becomes 5, before Utilities.g.d gets the task with 300.
                pi_2 searcher = ((ti_2) this.target).F;
                if (searcher != null) {
                    if (searcher.f != null) {
                        Utilities.g.a(searcher.f);
                        searcher.f = null;
                    }
                    int requestId = searcher.h + 1;
                    searcher.h = requestId;
                    oi task = new oi(searcher, text, requestId, 0);
                    searcher.f = task;
                    Utilities.g.d(task, 300);
                    break;
                }
                break;
            }
            case 5: {
                b41 searchBar = (b41) this.target;
                // Kind 5 reads the text from searchBar.J rather than from editable.
                String text = searchBar.J.getText().toString();
                c41 container = searchBar.K;
                // The item count is taken before L0(text) runs, so it reflects the adapter shown
                // before this change; a null adapter counts as 0.
                int itemCount = container.k1.getAdapter() == null ? 0 : container.k1.getAdapter().b();
                container.L0(text);
                if (TextUtils.isEmpty(text)) {
                    RecyclerView recyclerView = container.k1;
                    if (recyclerView != null && recyclerView.getAdapter() != container.m1) {
                        RecyclerListView listView = container.k1;
                        // The swap is bracketed by W1 set to false and then true, with X1 zeroed
                        // both times.
                        listView.W1 = false;
                        listView.X1 = 0;
                        listView.setAdapter(container.m1);
                        RecyclerListView listView2 = container.k1;
                        listView2.W1 = true;
                        listView2.X1 = 0;
                        // O0(0) is called only when the list that was showing before had no items.
                        if (itemCount == 0) {
                            container.O0(0);
                        }
                    }
                }
                // 0 is View.VISIBLE, so r1 is shown on every change, whether the text is empty or
                // not.
                container.r1.setVisibility(0);
                break;
            }
            case 6: {
                LimitedInputView inputView = (LimitedInputView) this.target;
                int length = inputView.editText.getText().length();
                int maxLength = inputView.maxLength;
                AnimatedToggle warningIndicator = inputView.warningIndicator;
                // The thresholds use integer math: with a maxLength of 100, the warning shows from
                // 71 characters and the overflow indicator from 101, and at 105 characters the
                // counter reads -5.
                warningIndicator.setVisible(length > (maxLength * 7) / 10, true);
                inputView.overflowIndicator.setVisible(length > maxLength, true);
                inputView.counterText.setText(Integer.toString(maxLength - length), false);
                break;
            }
            case 12: {
                // The search action bar's field: the clear button follows the text, and the search
                // item's listener is told.
                org.telegram.ui.ActionBar.SearchActionBar bar = (org.telegram.ui.ActionBar.SearchActionBar) this.target;
                bar.updateClearButton();
                org.telegram.ui.ActionBar.ActionBarMenuItem.ActionBarMenuItemSearchListener listener = org.telegram.ui.ActionBar.SearchActionBar.searchListenerOf(bar);
                if (listener != null) {
                    listener.onTextChanged(bar.searchField);
                }
                break;
            }
            default: {
                // Every kind not listed above, such as 7 to 11 or 13, lands here. resetSearch runs
                // before the new query is stored, and then the adapter updates.
                SearchListFragment fragment = (SearchListFragment) this.target;
                fragment.resetSearch();
                fragment.query = editable.toString();
                fragment.adapter.update(true);
                break;
            }
        }
    }
}
