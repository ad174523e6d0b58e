package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** The view a PositionedDrawable is placed beside (MultiModeLayout mode 4 follows its x). */
public class TargetView extends View {
    public TargetView(Context context) {
        super(context);
    }
}
