package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds panels of which one may be expanded: the expanded one, the active one and the state. */
public class PanelsExpandedManager extends FrameLayout {
    public final FrameLayout container;
    public View expandedView;
    public View activeView;
    public boolean expanded;

    public PanelsExpandedManager(Context context) {
        super(context);
        container = this;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            expandedView = null;
        }
        requestLayout();
    }
}
