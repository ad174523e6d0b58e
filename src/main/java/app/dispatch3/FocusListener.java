package app.dispatch3;

import android.view.View;
import android.widget.EditText;

import org.telegram.ui.Components.va0;

/** A field's focus listener; kind 1: the outline box around the field redraws in its focus colour. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final va0 box;
    public final EditText field;
    public final int kind;

    public FocusListener(va0 box, EditText field, int kind) {
        this.box = box;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1) {
            box.invalidate();
        }
    }
}
