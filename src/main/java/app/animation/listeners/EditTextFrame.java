package app.animation.listeners;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/** A frame around a text field (editText); kind picks where it is used (7: the community title). */
public class EditTextFrame extends FrameLayout {
    public final int kind;
    public EditText editText;

    public EditTextFrame(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
