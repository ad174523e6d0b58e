package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Cells.TextSelectable;

/**
 * A text cell of the page: the item it shows and the owner of the page it lies in. Its page
 * callbacks go through app.autolink.DraftQuickReply kind 21.
 */
public class PageTextCell extends FrameLayout implements TextSelectable {
    public PageOwner pageOwner;
    public PageItem pageItem;

    public PageTextCell(Context context) {
        super(context);
    }
}
