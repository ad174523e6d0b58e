package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** A view that ripples where it is touched, unless disabled. */
public class RippleView extends View {
    public boolean disabled;

    public RippleView(Context context) {
        super(context);
    }
}
