package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A view drawn over another while active. */
public class OverlayView extends View {
    public boolean active;

    public OverlayView(Context context) {
        super(context);
    }
}
