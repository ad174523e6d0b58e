package app.cyrimex;

import android.content.Context;
import android.widget.EditText;

/** The text field of a table cell; activate makes it the one being typed in. */
public class CellEditText extends EditText {
    public CellEditText(Context context) {
        super(context);
    }

    public void activate() {
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
