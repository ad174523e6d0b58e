/*
 * Works only in afterTextChanged, once each edit is already in the Editable; the other two
 * callbacks do nothing. A maxLength of zero or below turns the limit off.
 */
package app.botverify;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.va0;

/** Keeps a verification description within the longest allowed; text past it is cut and the field shakes. */
public final class FlushResult implements TextWatcher {
    public final EditText editText;
    public final int maxLength;
    public final va0 box;

    public FlushResult(EditText editText, int maxLength, va0 box) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.box = box;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLength 70, a paste that makes 75 characters deletes indexes 70 to 74.
        // The delete fires afterTextChanged again, but that pass sees 70 characters and does
        // nothing.
        if (maxLength > 0 && s.length() > maxLength) {
            s.delete(maxLength, s.length());
            AndroidUtilities.shakeView(box);
        }
    }
}
