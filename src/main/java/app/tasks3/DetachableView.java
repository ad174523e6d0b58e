package app.tasks3;

import android.content.Context;
import android.view.View;

/** A view that leaves its parent when its animation ends. */
public class DetachableView extends View {

    public DetachableView(Context context) {
        super(context);
    }
}
