package org.telegram.ui.Wallet;

/** Kind 0: the tabs' selection moves, so the tab row is drawn again (which reads the new position). */
public final class SegmentedTabsAction implements Runnable {
    public final SegmentedTabs tabs;
    public final int kind;

    public SegmentedTabsAction(SegmentedTabs tabs, int kind) {
        this.tabs = tabs;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            tabs.tabLayout.invalidate();
        }
    }
}
