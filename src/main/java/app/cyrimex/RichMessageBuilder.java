package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/**
 * Builds a RichMessage from the items fromIndex through toIndex, trimming text at both ends.
 */
public final class RichMessageBuilder {

    public final PageLayout page;
    public final int fromIndex;
    public final int toIndex;
    public final int startOffset;
    public final int endOffset;

    /**
     * @param fromIndex index of the first item to include
     * @param toIndex index of the last item to include
     * @param startOffset start char offset in the first item
     * @param endOffset end char offset in the last item
     */
    public RichMessageBuilder(PageLayout page, int fromIndex, int toIndex, int startOffset, int endOffset) {
        this.page = page;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public final TL_iv.RichMessage buildMessage() {
        PageLayout p = page;
        ArrayList items = p.items;
        int from = fromIndex;
        PageItem fromItem = (PageItem) items.get(from);
        int to = toIndex;
        PageItem toItem = (PageItem) p.items.get(to);
        TL_iv.PageBlock fb = fromItem.block;
        TL_iv.PageBlock tb = toItem.block;
        int oft = endOffset;
        // A single item gets both offsets in one slice. Otherwise the first item is cut from
        // startOffset with -1 as its end, and the last item from 0 to endOffset. A null slice
        // leaves that item's block untouched.
        TL_iv.PageBlock fcb = PageLayout.sliceBlock(p, fromItem, startOffset, from == to ? oft : -1);
        TL_iv.PageBlock tcb = from == to ? null : PageLayout.sliceBlock(p, toItem, 0, oft);
        // temporarily swap in the trimmed blocks, restored below
        if (fcb != null) {
            fromItem.block = fcb;
        }
        if (tcb != null) {
            toItem.block = tcb;
        }
        ArrayList blocks;
        ArrayList photos;
        ArrayList documents;
        // The finally block restores the original blocks even if copying throws, so the page items
        // never keep the trimmed blocks.
        try {
            // copyBlocks receives to + 1 as its end, while collectPhotos and collectDocuments
            // receive to itself.
            blocks = p.copyBlocks(
                    from,
                    to + 1,
                    0,
                    false
            );

            photos    = p.collectPhotos(from, to);
            documents = p.collectDocuments(from, to);
        } finally {
            // For a single item, fb and tb are the same block, so the two restores agree.
            fromItem.block = fb;
            toItem.block = tb;
        }

        TL_iv.RichMessage rm = new TL_iv.RichMessage();
        rm.blocks = blocks;
        rm.photos = photos;
        rm.documents = documents;
        return rm;
    }

}
