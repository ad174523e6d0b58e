/*
 * Builds a three-column grid of twelve equal-width keys and sends each tap to press. press edits
 * the attached field's text at its selection end directly rather than through a keyboard.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** An on-screen number pad (1-9, 0 and delete) that types into the field given by setEditText. */
public class qq extends GridLayout {
    private EditText editText;

    public qq(Context context) {
        super(context);
        setColumnCount(3);
        // The twelve labels fill four rows of three. The empty label gets no click listener and
        // makes a blank cell, which puts 0 under 8.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};
        for (String key : keys) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setTextSize(24);
            button.setGravity(Gravity.CENTER);
            if (!key.isEmpty()) {
                button.setOnClickListener(v -> press(key));
            }
            // Weight 1 in both specs, with a width of 0, makes the three columns share the row
            // width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = AndroidUtilities.dp(54);
            addView(button, params);
        }
    }

    /** The field the keys type into; null stops typing. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    private void press(String key) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // A negative selection end means the field has no cursor, so keys then act at the end of
        // the text. For example, "12" with no selection and key 3 gives "123".
        int end = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
        if ("\u232B".equals(key)) {
            // At position 0 delete does nothing, so no range with a negative start is ever
            // removed.
            if (end > 0) {
                text.delete(end - 1, end);
            }
        } else {
            text.insert(end, key);
        }
    }
}
