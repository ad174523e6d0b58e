package app.tasks3;

import android.content.Context;
import android.widget.ScrollView;

import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * The scroller around an editor field. While its rows animate, the field draws no cursor and a full
 * scroll asked for waits in pendingFullScroll; RemoveViewsOnEndListener ends both and tells callbackView.
 */
public class ScrollContainer extends ScrollView {
    public final EditTextBoldCursor editor;
    public CardInfoView callbackView;
    public boolean pendingFullScroll;

    public ScrollContainer(Context context, EditTextBoldCursor editor) {
        super(context);
        this.editor = editor;
    }
}
