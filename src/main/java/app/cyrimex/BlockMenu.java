package app.cyrimex;

import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.PollOption;
import org.zenlygram.android.R;

/**
 * The page's popup menus of blocks: one at a media item's view, and the menu of the block that
 * the page holds as pending (its pendingMediaItem), at that block's row.
 */
public final class BlockMenu {
    public final PageLayout page;
    /** The menu that shows, or null. */
    public PollOption current;

    public BlockMenu(PageLayout page) {
        this.page = page;
    }

    /** An empty menu at the view, for the caller to fill and show. */
    public PollOption createPopupFor(View anchor) {
        dismiss();
        current = PollOption.makeOptions(page, page.resourceProvider, anchor);
        return current;
    }

    /** Opens the pending block's menu (section 0: the block's own actions). */
    public void open(int section) {
        PageItem item = page.pendingMediaItem;
        View row = item == null ? null : page.findViewForItem(item);
        if (row == null) {
            return;
        }
        PollOption menu = createPopupFor(row);
        menu.addItem(R.drawable.msg_delete, LocaleController.getString(2131751599, null), () -> {
            page.pendingMediaItem = null;
            new BlockRemover(page).removeBlock(item);
        }, true);
        menu.show();
    }

    public void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
