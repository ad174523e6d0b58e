package app.actions;

import app.tasks2.ViewAccessibilityHelper;

import org.telegram.ui.ActionBar.WebLinkItem;
import org.telegram.ui.ActionBar.WebLinksPanel;

/**
 * Kind 8: a WebLinksPanel row's button action is through; the row leaves the panel and the
 * panel's accessibility nodes are rebuilt.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ViewAccessibilityHelper helper;
    public final WebLinkItem item;

    public ActionRunnable(int kind, ViewAccessibilityHelper helper, WebLinkItem item) {
        this.kind = kind;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void run() {
        WebLinksPanel panel = (WebLinksPanel) helper.host;
        panel.items.remove(item);
        panel.invalidate();
        helper.invalidateRoot();
    }
}
