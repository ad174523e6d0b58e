package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;

/** One icon item of a SearchActionBar's menu row (a CellTextDrawable). */
public class ActionItemView extends ImageView {
    public ActionItemView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }
}
