/*
 * Runs a deferred action on a media block shown by a MediaView. Mode 0 toggles its spoiler flag,
 * and any other mode opens the block for editing through the page layout. Both modes return early
 * unless the holder has an editor reference and an item.
 */
package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

public final class SpoilerRunnable implements Runnable {

    static final int TOGGLE = 0;

    public final MediaBlock block;

    public final MediaView holder;

    public final int mode;

    public SpoilerRunnable(MediaView holder, MediaBlock block, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.block = block;
    }

    @Override
    public void run() {
        switch (mode) {
            case TOGGLE -> {
                var ref = holder.editorRef;
                if (ref == null) return;
                var item = holder.item;
                if (item == null) return;
                var page = ref.pageView;
                if (block == null) return;
                // Pending history is flushed before the change and committed right after it.
                if (page.history != null) {
                    page.history.flushPending();
                }
                block.spoiler = !block.spoiler;
                // The flag is also copied to the matching TL block; only photo and video blocks
                // carry it, so other types keep just the MediaBlock flag.
                var tl = PageLayout.getPageBlock(item, block);
                if (tl instanceof TL_iv.pageBlockPhoto photo) photo.spoiler = block.spoiler;
                else if (tl instanceof TL_iv.pageBlockVideo video) video.spoiler = block.spoiler;
                // The item is refreshed so its view shows the new spoiler state before the commit
                // and the delegate call.
                page.refreshItem(item);
                if (page.history != null) {
                    page.history.commitNow();
                }
                page.delegate.onContentChanged();
            }
            default -> {
                var ref = holder.editorRef;
                if (ref == null) return;
                var item = holder.item;
                if (item != null) PageLayout.editMediaBlock(item, block, ref.pageView);
            }
        }
    }
}
