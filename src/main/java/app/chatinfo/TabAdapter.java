/*
 * Supplies pages for a view pager from one of five sources, chosen by kind: 0 a HostFragment, 1 a
 * TabbedListActivity, 2 a DualPageActivity, 3 a WalletSheet, and any other value a TabViews. Each
 * method casts source according to kind, so pairing a kind with the wrong source type throws
 * ClassCastException on first use. Only kind 1 builds a new view per call and does real binding
 * work; the others hand back views their source already holds.
 */
package app.chatinfo;

import android.view.View;

import dispatch.TabViews;

import tabs.PrimaryTabView;
import tabs.SecondaryTabView;

import app.tasks2.ChipView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.ViewPagerAdapter;
import org.telegram.ui.DualPageActivity;
import org.telegram.ui.TabbedListActivity;
import org.telegram.ui.TabbedListPage;
import org.telegram.ui.Wallet.WalletPageView;
import org.telegram.ui.Wallet.WalletSheet;

// Pager adapter shared by several screens; kind selects which source it serves.
public final class TabAdapter extends ViewPagerAdapter {
    /**
     * Fixed at construction; each method below branches on it.
     */
    public final int kind;
    public final Object source;

    public TabAdapter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /** Kind 0: what the host shows: 1 while its pending requests load (the spinner), 2 the requests page. */
    public int mode;

    /**
     * Only valid for kind 0, since it casts source to HostFragment. Mode 1 turns the loading
     * wrapper on and any other value turns it off; mode 2 also moves the content view to position
     * 2.
     */
    public void setMode(int mode) {
        this.mode = mode;
        HostFragment h = (HostFragment) source;
        h.loadingWrapper.setLoading(mode == 1);
        if (mode == 2) {
            h.contentView.setCurrentPosition(2);
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            // Single mode shows one page instead of three.
            case 0:  return ((HostFragment) source).singleMode ? 1 : 3;
            case 1:  return 4;
            case 2:  return 2;
            case 3:  return ((WalletSheet) source).extraViews.size();
            default: return 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 0:
                HostFragment h = (HostFragment) source;
                // In single mode every position reports type 2; otherwise position 2 is type 2 and
                // positions 0 and 1 keep their own types, so position 1 gives type 1.
                if (h.singleMode || position == 2) {
                    return 2;
                }
                return position == 0 ? 0 : 1;
            case 2:
            case 3:
            case 4:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final View createView(int position) {
        switch (kind) {
            case 0:
                HostFragment h = (HostFragment) source;
                // Returns pages the host already created: position 2 maps to thirdPage, 0 to
                // firstPage and any other position to secondPage.
                return position == 2 ? h.thirdPage : (position == 0 ? h.firstPage : h.secondPage);
            case 1:
                // Each call builds a fresh page and appends it to the activity's pages list, so
                // that list grows with every view the pager creates.
                TabbedListPage page = new TabbedListPage((TabbedListActivity) source, ((TabbedListActivity) source).getParentActivity());
                ((TabbedListActivity) source).pages.add(page);
                return page;
            case 2:
                DualPageActivity activity = (DualPageActivity) source;
                // Positions other than 0 and 1 yield null; getItemCount returns 2 for this kind,
                // so only those two are in range.
                return position == 1 ? activity.secondPageView : (position == 0 ? activity.firstPageView : null);
            case 3:
                return (View) ((WalletSheet) source).extraViews.get(position);
            default:
                TabViews views = (TabViews) source;
                // Position 1 gives the secondary view, 2 the chip view, and 0 or any other
                // position the primary view.
                return position == 1 ? (SecondaryTabView) views.secondaryView
                        : (position == 2 ? (ChipView) views.chipView : (PrimaryTabView) views.primaryView);
        }
    }

    @Override
    public final void bindView(View view, int index, int secondary) {
        switch (kind) {
            case 0:
                ((BasePageLayout) view).getClass();
                return;
            case 1:
                // Rebinds a reused page to the new tab: its items are cleared and empty is set
                // before the rows are rebuilt, the list refreshed and scrolled back to the top.
                // Counts of 0 and 0 make empty true; counts of 3 and 0 make it false.
                TabbedListPage page = (TabbedListPage) view;
                page.tabIndex = index;
                page.items.clear();
                long primaryCount = page.getPrimaryCount(6);
                page.empty = page.getSecondaryCount(6) + primaryCount <= 0;
                page.updateRows();
                page.updateList(false);
                page.scrollToPosition(0);
                return;
            case 2:
                break;
            case 3:
                if (view instanceof WalletPageView) {
                    ((WalletPageView) view).getClass();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public CharSequence getItemTitle(int position) {
        switch (kind) {
            case 1:
                // Four fixed titles for kind 1's four pages; a position outside 0 to 3 gets an
                // empty string.
                return position == 0 ? LocaleController.getString(2131748296, null) :
                       position == 1 ? LocaleController.getString(2131748295, null) :
                       position == 2 ? LocaleController.getString(2131748292, null) :
                       position == 3 ? LocaleController.getString(2131748294, null) : "";
            case 4:
                // Positions 1 and 2 get their own strings, and any other position, including 0,
                // gets the third. Each is upper-cased with the default locale, as
                // String.toUpperCase() without arguments does.
                return position == 1 ? LocaleController.getString(2131747662, null).toUpperCase() :
                       position == 2 ? LocaleController.getString(2131747667, null).toUpperCase() :
                       LocaleController.getString(2131747668, null).toUpperCase();
            default:
                return super.getItemTitle(position);
        }
    }

    private void updateItemOffsets(View view, int index, int x) {
    }

    private void updateItemSpacing(View view, int index, int x) {
    }
}
