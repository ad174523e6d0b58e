package app.drawing;

import org.telegram.ui.Components.ci0;

/** The share panel's grid was scrolled to a row (kind 0): its section tabs follow the top row. */
public final class Call implements ci0.ScrollListener {
    public final AnchorView panel;
    public final int kind;

    public Call(AnchorView panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onScroll() {
        panel.tabs.selectTab(panel.sectionIndexFor(panel.findTopVisibleIndex()), true);
    }
}
