package inputs;

import android.content.Context;

import org.telegram.ui.Components.EditTextBoldCursor;

/** A text field of a form (a contact's name or number, say). */
public class EditField extends EditTextBoldCursor {
    public EditField(Context context) {
        super(context);
    }
}
