package app.tasks3;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The search field over a selector list. selectionChanged records that the selection changed
 * since the field last showed it.
 */
public class SearchField extends FrameLayout {
    /** The text input; reset clears it. */
    public static class Input extends EditText {
        public Input(Context context) {
            super(context);
        }

        public void reset() {
            setText("");
        }
    }

    public final Input input;
    public boolean selectionChanged;

    public SearchField(Context context) {
        super(context);
        input = new Input(context);
        input.setSingleLine(true);
        addView(input);
    }

    public void setText(String text) {
        input.setText(text);
    }
}
