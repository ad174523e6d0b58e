package app.tasks3;

import android.view.View;

/** A sheet holding an ExpandableContainer: the divider that follows the container, and the view it lies in. */
public class SheetHost {
    public final View divider;
    public View containerView;

    public SheetHost(View divider, View containerView) {
        this.divider = divider;
        this.containerView = containerView;
    }
}
