package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

/** The send screen's amount entry: holds the amount field and sets its text. */
public class TextAnimationHost extends FrameLayout {
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    public final EditText editText;
    /** How far the running text animation has got, 0 to 1; 1 when at rest. */
    public float progress = 1f;
    /** The scale that entering text starts from and exiting text shrinks to. */
    public float focusScale = 1f;

    public TextAnimationHost(Context context, EditText editText) {
        super(context);
        this.editText = editText;
        addView(editText);
    }

    public void setAmountText(String text) {
        editText.setText(text);
    }
}
