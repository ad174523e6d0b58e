package app.widgets;

import android.content.Context;
import android.view.View;

/** A view drawn over others; its redraw is posted (vault.TaskRunner, default kind). */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
