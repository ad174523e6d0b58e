package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A container whose fadeView cross-fades with a list of its views (ListFadeAnimatorListener). */
public class ActionBarContainer extends FrameLayout {
    public View fadeView;

    public ActionBarContainer(Context context) {
        super(context);
    }
}
