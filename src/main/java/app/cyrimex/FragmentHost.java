package app.cyrimex;

import android.view.View;

import org.telegram.ui.Cells.TextBlockCell;

/** What a caption field asks of the row that holds it: the item it captions, and the page's selection. */
public interface FragmentHost {
    PageItem getCurrentItem();

    /** The page's text selection, or null while the row is on no page. */
    TextBlockCell getTextSelection();

    /** The row that the selection is drawn for. */
    View getSelectable();

    /** The page the row is on, or null. */
    PageLayout getPage();
}
