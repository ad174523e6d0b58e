package org.telegram.ui;

import android.widget.EditText;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen of text fields to fill; complete once every field has text. */
public class FieldsActivity extends BaseFragment {
    public EditText[] fields = new EditText[0];
    public boolean complete;

    /** Rechecks the fields after their texts changed; with notify the screen is redrawn. */
    public void updateFields(boolean animated, boolean notify) {
        boolean filled = fields.length > 0;
        for (EditText field : fields) {
            if (field == null || field.length() == 0) {
                filled = false;
                break;
            }
        }
        complete = filled;
        if (notify && getFragmentView() != null) {
            getFragmentView().invalidate();
        }
    }
}
