package app.callback;

import android.content.Context;
import android.widget.EditText;

/** The single-line field of a name dialog (names of 1 to 32 characters). */
public class NameEditText extends EditText {
    public NameEditText(Context context) {
        super(context);
        setSingleLine(true);
    }
}
