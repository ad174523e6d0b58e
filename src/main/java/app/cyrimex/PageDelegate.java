package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;

/** A page editor row's link to its page: binding, reloads, scrolling, selection and back. */
public interface PageDelegate {
    void bind(TL_iv.PageBlock block);

    View getView();

    PageItem getConfig();

    void reloadContent();

    void resetState();

    void releaseRecorder();

    void onScrollChanged(int x, int y);

    boolean handleBackPress();

    void applySelection(int start, int end, boolean notify);

    void setHighlighted(boolean highlighted);

    TextSelectionHelper getTextSelectionHelper();
}
