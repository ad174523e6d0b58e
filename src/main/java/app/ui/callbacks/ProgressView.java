package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** A progress drawn from 0 to 1. */
public class ProgressView extends View {
    public float progress;

    public ProgressView(Context context) {
        super(context);
    }
}
