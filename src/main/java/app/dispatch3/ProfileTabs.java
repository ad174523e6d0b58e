package app.dispatch3;

import android.content.Context;
import android.widget.FrameLayout;

/** The tabs of a profile's shared content; refresh redraws their counts. */
public class ProfileTabs extends FrameLayout {
    public ProfileTabs(Context context) {
        super(context);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
