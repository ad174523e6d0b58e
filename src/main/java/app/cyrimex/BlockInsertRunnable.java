/*
 * Runs one deferred edit on an editor page, chosen by the integer action code fixed at
 * construction. Codes 0 and 4 add a pullquote or a blockquote with an empty caption through
 * addBlock. Codes 1 to 3 insert a preformatted, footer or paragraph block after the row, and codes
 * 5 to 8 set the row's alignment to 0, 1, 2 or 3. Any other code rebinds the row's map view, or
 * stops the page indicator's loading state when no map view is found.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

public final class BlockInsertRunnable implements Runnable {
    public final int action;
    public final EditorFragment pageView;
    public final PageItem row;

    public BlockInsertRunnable(EditorFragment pageView, PageItem row, int action) {
        this.action = action;
        this.pageView = pageView;
        this.row = row;
    }

    @Override
    public final void run() {
        PageItem row = this.row;
        EditorFragment pageView = this.pageView;
        switch (action) {
            case 0: {
                PageLayout pl = pageView.pageLayout;
                TL_iv.pageBlockPullquote pq = new TL_iv.pageBlockPullquote();
                // The caption gets an empty text object before the block is added, so the new
                // pullquote starts with a caption object rather than none.
                pq.caption = new TL_iv.textEmpty();
                pl.addBlock(this.row, pq, 0, 0, false, false);
                break;
            }
            case 1:
                pageView.pageLayout.insertBlockAfter(row, new TL_iv.pageBlockPreformatted());
                break;
            case 2:
                pageView.pageLayout.insertBlockAfter(row, new TL_iv.pageBlockFooter());
                break;
            case 3: {
                pageView.pageLayout.insertBlockAfter(row, new TL_iv.pageBlockParagraph());
                break;
            }
            case 4: {
                PageLayout pl = pageView.pageLayout;
                TL_iv.pageBlockBlockquote bq = new TL_iv.pageBlockBlockquote();
                // As with the pullquote, the caption is filled with an empty text before addBlock
                // takes the block.
                bq.caption = new TL_iv.textEmpty();
                pl.addBlock(this.row, bq, 0, 0, false, false);
                break;
            }
            case 5:
                pageView.pageLayout.setBlockAlignment(row, 0);
                break;
            case 6:
                pageView.pageLayout.setBlockAlignment(row, 1);
                break;
            case 7:
                pageView.pageLayout.setBlockAlignment(row, 2);
                break;
            case 8:
                pageView.pageLayout.setBlockAlignment(row, 3);
                break;
            default:
                // Only a view that is a PageMapView is rebound with the layout's map delegate; for
                // any other view, including null since instanceof is false for it, the loading
                // indicator is switched off instead.
                View pair = pageView.pageLayout.findViewForItem(row);
                PageMapView mapView;
                if (pair instanceof PageMapView) {
                    mapView = (PageMapView) pair;
                    mapView.setRowData(row, pageView.pageLayout.getMapDelegate());
                } else {
                    pageView.pageLayout.pageIndicator.setLoading(false);
                }
                break;
        }
    }
}
