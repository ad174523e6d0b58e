package app.animation.listeners;

import android.content.Context;
import android.widget.EditText;

/** The text field of a dialog; its keyboard closes with the dialog. */
public class AnimatorUpdateListener extends EditText {
    public AnimatorUpdateListener(Context context) {
        super(context);
    }
}
