/*
 * Input filter with two modes. Code 0 rejects an edit to a task edit fragment's text when the
 * resulting text fails TaskTextUtils.isAllowed, unless the fragment itself is updating the text.
 * Any other code blocks typing in an EditableText while redirection is on, and forwards each typed
 * insertion to its callback.
 */
package app.tasks;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.folders.TaskTextUtils;
import app.cyrimex.EditableText;
import app.cyrimex.TextEditCallback;

public final class TextInputFilter implements InputFilter {
    public final int action;
    public final Object target;

    public TextInputFilter(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5 = this.action;
        Object obj = this.target;
        switch (i5) {
            case 0:
                TaskEditFragment taskEditFragment = (TaskEditFragment) obj;
                // Builds the full text as it would be after the edit: prefix, inserted slice,
                // suffix. Typing "c" at the end of "ab" checks "abc". Returning the replaced slice
                // keeps the old text, and null accepts the edit.
                if (!taskEditFragment.updatingText && !TaskTextUtils.isAllowed(spanned, TextUtils.concat(spanned.subSequence(0, i3), charSequence.subSequence(i, i2), spanned.subSequence(i4, spanned.length())).toString())) {
                    return spanned.subSequence(i3, i4);
                }
                return null;
            default:
                EditableText editableText = (EditableText) obj;
                // Redirection off or direct input on lets the edit through unchanged.
                if (!editableText.redirectInput || editableText.directInput) {
                    return null;
                }
                TextEditCallback textEditCallback = editableText.textCallback;
                // Only pure insertions are forwarded: a non-empty source and an empty replaced
                // range. Deletions and replacements are still blocked by the return below.
                if (textEditCallback != null && charSequence != null && i2 > i && i3 == i4) {
                    textEditCallback.onTextChanged(charSequence.subSequence(i, i2));
                }
                return spanned.subSequence(i3, i4);
        }
    }
}
