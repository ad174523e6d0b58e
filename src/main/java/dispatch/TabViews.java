package dispatch;

import android.view.View;

/** The three views of a tabbed row that a pager hands out by position: primary, secondary and the chip. */
public class TabViews {
    public View primaryView;
    public View secondaryView;
    public View chipView;
}
