package app.text;

import android.text.TextWatcher;

/** A TextWatcher that only cares for the text after a change. */
public interface AfterTextChangedWatcher extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
