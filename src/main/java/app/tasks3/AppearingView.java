package app.tasks3;

import android.content.Context;
import android.view.View;

/** A view appearing from 0 to 1. */
public class AppearingView extends View {
    public float appearProgress;

    public AppearingView(Context context) {
        super(context);
    }
}
