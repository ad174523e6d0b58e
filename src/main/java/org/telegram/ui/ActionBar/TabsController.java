/*
 * Hosts one WebLinksPanel, built with the given host and filling the whole frame, and passes
 * opening and closing on to it.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

/** Shows the kept web pages (tabsView) as tabs, opened or closed. */
public class TabsController extends FrameLayout {
    public final WebLinksPanel tabsView;
    public boolean open;

    public TabsController(Context context, WebFragmentHost host) {
        super(context);
        tabsView = new WebLinksPanel(context, host);
        addView(tabsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOpen(boolean open) {
        this.open = open;
        // The open field always matches the last value this method passed to setShown.
        tabsView.setShown(open);
    }
}
