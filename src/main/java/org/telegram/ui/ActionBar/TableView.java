package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** The overlay an opened menu item of a SearchActionBar shows its menu in. */
public class TableView extends FrameLayout {
    public TableView(Context context) {
        super(context);
    }
}
