package app.dispatch3;

import android.content.Context;

import org.telegram.ui.Components.EditTextBoldCursor;

/** A text field of a settings screen; kind picks where it is used (2: a title). */
public class TextInputView extends EditTextBoldCursor {
    public final int kind;

    public TextInputView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
