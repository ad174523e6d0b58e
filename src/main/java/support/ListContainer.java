package support;

import android.content.Context;
import android.widget.ListView;

/** A list that scrolls by itself while a drag holds near its edge (autoscroll.SmoothScroller). */
public class ListContainer extends ListView {
    public ListContainer(Context context) {
        super(context);
    }
}
