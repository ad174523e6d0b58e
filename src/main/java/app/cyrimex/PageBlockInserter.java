/*
 * Applies one block change to a given PageItem through the EditorFragment's PageLayout, chosen by
 * mode. Mode 0 opens a map, and modes 1 to 4 call convertToHeading with 0 to 3. Modes 5, 8 and any
 * other value replace the block with a new paragraph, preformatted or footer block. Modes 6 and 7
 * convert the block to a blockquote or pullquote.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

public final class PageBlockInserter implements Runnable {

    public final int mode;
    public final EditorFragment page;
    public final PageItem item;

    public PageBlockInserter(EditorFragment page, PageItem item, int mode) {
        this.mode = mode;
        this.page = page;
        this.item = item;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PageItem item = this.item;
        EditorFragment page = this.page;
        switch (mode) {
            case 0: {
                PageLayout p = page.pageLayout;
                View itemView = p.findViewForItem(item);
                // An item shown by a PageMapView opens its own map; any other view opens the
                // layout's map picker.
                if (itemView instanceof PageMapView) {
                    ((PageMapView) itemView).openMap(item, p.getMapDelegate());
                } else {
                    p.mapPicker.open(false);
                }
                return;
            }

            case 1: {
                page.pageLayout.convertToHeading(item, 0);
                return;
            }

            case 2: {
                page.pageLayout.convertToHeading(item, 1);
                return;
            }

            case 3: {
                page.pageLayout.convertToHeading(item, 2);
                return;
            }

            case 4: {
                page.pageLayout.convertToHeading(item, 3);
                return;
            }

            case 5: {
                page.pageLayout.replaceBlock(item, new TL_iv.pageBlockParagraph());
                return;
            }

            case 6: {
                TL_iv.pageBlockBlockquote blockquote = new TL_iv.pageBlockBlockquote();
                // The new quote gets an empty caption before conversion, so the converted block
                // does not carry a null caption.
                blockquote.caption = new TL_iv.textEmpty();
                page.pageLayout.convertBlock(this.item, blockquote, 0, 0, false, false);
                return;
            }

            case 7: {
                TL_iv.pageBlockPullquote pullquote = new TL_iv.pageBlockPullquote();
                pullquote.caption = new TL_iv.textEmpty();
                page.pageLayout.convertBlock(this.item, pullquote, 0, 0, false, false);
                return;
            }

            case 8: {
                page.pageLayout.replaceBlock(item, new TL_iv.pageBlockPreformatted());
                return;
            }

            default: {
                page.pageLayout.replaceBlock(item, new TL_iv.pageBlockFooter());
                return;
            }
        }
    }

}
