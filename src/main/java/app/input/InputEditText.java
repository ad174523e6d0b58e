/*
 * A plain EditText subclass for the message input, adding no behaviour.
 */
package app.input;

import android.content.Context;
import android.widget.EditText;

/** The message input field. */
public class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
    }
}
