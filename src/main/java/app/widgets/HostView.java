package app.widgets;

import android.content.Context;
import android.view.View;

/** A view that draws animated items (app.tasks3.AnimatedItem) and is invalidated by their animators. */
public abstract class HostView extends View {
    public HostView(Context context) {
        super(context);
    }
}
