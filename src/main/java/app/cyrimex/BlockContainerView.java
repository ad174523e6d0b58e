package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of one editable block of the page. */
public class BlockContainerView extends FrameLayout {
    public BlockContainerView(Context context) {
        super(context);
    }

    /** Whether the block's text is being edited: something in it holds the focus. */
    public boolean isEditing() {
        return hasFocus();
    }
}
