package tabs;

import android.content.Context;
import android.widget.FrameLayout;

/** The Secondary page of a tabbed row (see dispatch.TabViews); it holds what its owner adds. */
public class SecondaryTabView extends FrameLayout {
    public SecondaryTabView(Context context) {
        super(context);
    }
}
