package app.cyrimex;

import android.widget.EditText;

/** The page editor: its delegate gets the block actions. */
public class PageEditor {
    public Object delegate;

    /** Puts text in the field and the cursor at its end. */
    public static void resetField(EditText field, String text) {
        field.setText(text);
        field.setSelection(field.length());
    }
}
