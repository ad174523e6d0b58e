package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** Drawn over a profile page, with the current preview. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
