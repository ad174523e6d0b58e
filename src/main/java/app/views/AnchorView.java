package app.views;

import android.content.Context;
import android.view.View;

/** The view that a shrinking preview flies into. */
public class AnchorView extends View {
    public AnchorView(Context context) {
        super(context);
    }
}
