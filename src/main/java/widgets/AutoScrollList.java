package widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A list that follows new rows while it sits at its bottom; onScrollStop ends the follow. */
public class AutoScrollList extends FrameLayout {
    public View scroller;
    public boolean following = true;

    public AutoScrollList(Context context) {
        super(context);
    }

    public void onScrollStop() {
        following = false;
    }
}
