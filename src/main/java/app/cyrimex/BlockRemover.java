package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/**
 * Removes a block together with the run of blocks that belongs to it,
 * then moves focus to the block above when it can take focus.
 */
public final class BlockRemover {

    public final PageLayout page;

    public BlockRemover(PageLayout page) {
        this.page = page;
    }

    /**
     * Removes {@code item} and the rest of its run. An empty page gets
     * a fresh paragraph block.
     */
    public final void removeBlock(PageItem item) {
        ArrayList blocks = page.items;
        int idx = blocks.indexOf(item);
        if (idx < 0) return;
        // Only items that pass isLocked are removed. Anything else returns with the list
        // unchanged.
        if (!PageLayout.isLocked(item)) return;
        int end = page.findRunEnd(idx);
        // Clamping the run end keeps removal inside the list.
        if (end >= blocks.size()) end = blocks.size() - 1;
        // Pending history is flushed before the list changes and committed once it is updated.
        if (page.history != null) page.history.flushPending();
        // Removing from the end backwards keeps the lower indices stable.
        for (int i = end; i >= idx; i--) {
            blocks.remove(i);
        }
        PageItem prev = idx > 0 ? (PageItem) blocks.get(idx - 1) : null;
        PageItem focus = null;
        if (prev != null
                && !prev.downloading
                && !PageLayout.isLocked(prev)
                && !PageLayout.isUnsupported(prev.block)) {
            focus = prev;
        }
        // An emptied page always gets a new paragraph, which takes focus.
        if (blocks.isEmpty()) {
            focus = new PageItem(new TL_iv.pageBlockParagraph(), 0, 0);
            blocks.add(focus);
        }
        page.onBlocksChanged();
        if (page.history != null) page.history.commitNow();
        if (focus != null) {
            page.post(new PageActionRunnable(page, focus, 22));
        }
    }
}
