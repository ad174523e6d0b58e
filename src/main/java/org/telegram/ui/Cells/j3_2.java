package org.telegram.ui.Cells;

import android.text.Editable;
import android.text.TextWatcher;

/** A text watcher that does nothing on its own (short name); a subclass overrides what it needs. */
public class j3_2 implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
