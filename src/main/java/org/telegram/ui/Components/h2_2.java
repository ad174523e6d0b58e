package org.telegram.ui.Components;

import android.view.KeyEvent;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Kind 5: the keyboard's Done action ends editing of the field: focus goes and the keyboard hides. */
public class h2_2 implements TextView.OnEditorActionListener {
    public final int kind;

    public h2_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        view.clearFocus();
        AndroidUtilities.hideKeyboard(view);
        return true;
    }
}
