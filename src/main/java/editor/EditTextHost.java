package editor;

import android.content.Context;
import android.widget.EditText;

/** An editor host around a text field, which it makes the first time it is asked for. */
public class EditTextHost extends EditorHost {
    private EditText editText;

    public EditTextHost(Context context) {
        super(context);
    }

    public EditText getEditText() {
        if (editText == null) {
            editText = new EditText(getContext());
            addView(editText);
        }
        return editText;
    }
}
