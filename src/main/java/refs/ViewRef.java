package refs;

import android.view.View;

/** Holds a view for a listener that outlives the call that made it. */
public final class ViewRef {
    public final View target;

    public ViewRef(View target) {
        this.target = target;
    }
}
