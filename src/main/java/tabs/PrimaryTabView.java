package tabs;

import android.content.Context;
import android.widget.FrameLayout;

/** The Primary page of a tabbed row (see dispatch.TabViews); it holds what its owner adds. */
public class PrimaryTabView extends FrameLayout {
    public PrimaryTabView(Context context) {
        super(context);
    }
}
