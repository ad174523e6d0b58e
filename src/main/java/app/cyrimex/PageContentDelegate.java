package app.cyrimex;

import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.TextSelectable;

/**
 * What a page cell (a text cell or a map block) asks of the page it lies in: its text selection,
 * text typed into it, its view and item, whether the page has a selection, changes to report to
 * the page's history, and its coming on and going off screen.
 */
public interface PageContentDelegate {
    TextBlockCell getTextSelectionHelper();

    void setSearchText(CharSequence text);

    TextSelectable getCellView();

    PageItem getSettings();

    boolean hasVisibleContent();

    void notifyRangeChanged(int dw, int dh);

    void refreshContent();

    void onViewAttached();

    void onPageClosed();
}
