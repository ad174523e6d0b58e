package app.cyrimex;

import org.telegram.ui.Components.BotAttachView;

/**
 * Opens the location sheet for the page: the place picked becomes a map block, which replaces the
 * page's pending item when asked to.
 */
public final class MapPicker {
    public final PageLayout page;

    public MapPicker(PageLayout page) {
        this.page = page;
    }

    public void open(boolean replace) {
        EditorFragment owner = page.delegate;
        if (owner == null || owner.getParentActivity() == null) {
            return;
        }
        BotAttachView sheet = new BotAttachView(owner.getParentActivity(), owner, false, false, false, page.resourceProvider);
        sheet.dependencyKey = new keys.DependencyKey();
        sheet.openedFromPage = true;
        sheet.callback = new callbacks.EditorCallback(owner, replace ? page.pendingItem : null, sheet, 3);
        sheet.prepare();
        sheet.show();
    }
}
