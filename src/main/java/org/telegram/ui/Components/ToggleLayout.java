/*
 * A frame row holding a switch. setChecked sets the state of any button passed to it and ignores
 * null.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/** A row with a switch. */
public class ToggleLayout extends FrameLayout {
    public CompoundButton switchView;

    public ToggleLayout(Context context) {
        super(context);
    }

    /**
     * This acts on the view passed in, not on switchView.
     */
    public void setChecked(CompoundButton view, boolean checked) {
        if (view != null) {
            view.setChecked(checked);
        }
    }
}
