/*
 * Limits the text of an EditTextBoldCursor to a byte length measured by TaskTextUtils.byteLength,
 * and shakes the field when an edit is refused.
 */
package app.tasks2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.EditTextBoldCursor;

import app.folders.TaskTextUtils;

public final class ByteLengthInputFilter implements InputFilter {
    public final EditTextBoldCursor editor;
    public final int maxLength;

    public ByteLengthInputFilter(int i, EditTextBoldCursor editText) {
        this.maxLength = i;
        this.editor = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence newText = TextUtils.concat(
        dest.subSequence(0, dstart),
        source.subSequence(start, end),
        dest.subSequence(dend, dest.length()));

        int newByteLength = TaskTextUtils.byteLength(newText.toString());
        // An edit is refused only if the result is over maxLength and no shorter in bytes than the
        // current text, so deleting from text that is already too long still works; returning the
        // replaced slice of dest keeps it as it was, while null accepts the edit.
        if (newByteLength > this.maxLength && newByteLength >= TaskTextUtils.byteLength(dest)) {
            AndroidUtilities.shakeView(-3.0f, this.editor, null);
            return dest.subSequence(dstart, dend);
        }

        return null;
    }
}
