package app.tasks3;

import android.widget.EditText;

/** Edits a caption; its scroll position is kept while the text scrolls by animation. */
public class CaptionEditor {
    /** The field the caption is typed in. */
    public static class EditTextView {
        public final EditText editText;

        public EditTextView(EditText editText) {
            this.editText = editText;
        }

        public EditText getEditText() {
            return editText;
        }
    }

    public final EditTextView editTextView;
    public android.animation.Animator scrollAnimator;
    public int savedScrollY;

    public CaptionEditor(EditText editText) {
        this.editTextView = new EditTextView(editText);
    }
}
