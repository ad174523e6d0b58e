package app.cyrimex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.ui.Components.InputMode;

/**
 * The toolbar key that switches between the keyboard and the emoji panel. Its mode is what a tap
 * brings up: EMOJI (a smiley) while typing with the keyboard, KEYBOARD while the panel shows.
 */
public class InputModeView extends TextView {
    public InputMode mode = InputMode.EMOJI;

    public InputModeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        setMode(InputMode.EMOJI, false);
    }

    public void setMode(InputMode mode, boolean animated) {
        this.mode = mode;
        setText(mode == InputMode.KEYBOARD ? "\u2328" : "\uD83D\uDE42");
        if (animated) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }
}
