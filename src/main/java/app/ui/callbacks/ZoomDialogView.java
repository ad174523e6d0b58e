package app.ui.callbacks;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.zb_2;

/** A dialog view that zooms a pressed item: its zoom control, and whether a long press is going on. */
public class ZoomDialogView extends FrameLayout {
    public zb_2 zoomControl;
    public boolean longPressed;

    public ZoomDialogView(Context context) {
        super(context);
        zoomControl = new zb_2(this);
    }

    /** Draws the view again for its current press state. */
    public void refresh() {
        invalidate();
    }
}
