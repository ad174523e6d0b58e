package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/** The send screen's amount entry: holds the amount field and sets its text. */
public class TextAnimationHost extends FrameLayout {
    public final EditText editText;

    public TextAnimationHost(Context context, EditText editText) {
        super(context);
        this.editText = editText;
        addView(editText);
    }

    public void setAmountText(String text) {
        editText.setText(text);
    }
}
