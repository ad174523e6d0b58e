package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** The drawing layer over a photo or video being edited. */
public class BasePaintView extends FrameLayout {
    public BasePaintView(Context context) {
        super(context);
    }
}
