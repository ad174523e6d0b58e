package app.tasks3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The month calendar of a chat's media: a grid list under a header and its shadow. */
public class CalendarLayout extends FrameLayout {
    public s4.g0_2 adapter;
    public View headerView;
    public View shadowView;

    public CalendarLayout(Context context) {
        super(context);
    }
}
