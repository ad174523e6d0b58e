package app.compose;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.anim.AnimatedToggle;
import app.tasks3.SearchTextWatcher;
import org.telegram.ui.Components.AnimatedTextView;

/**
 * A text field with a length limit: past 70% of it a warning shows, past the limit an overflow
 * mark, and the counter gives the characters left (SearchTextWatcher kind 6).
 */
public class LimitedInputView extends LinearLayout {
    public final EditText editText;
    public final int maxLength;
    public final AnimatedToggle warningIndicator;
    public final AnimatedToggle overflowIndicator;
    public final AnimatedTextView counterText;

    public LimitedInputView(Context context, int maxLength) {
        super(context);
        this.maxLength = maxLength;
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        warningIndicator = new AnimatedToggle(context);
        addView(warningIndicator);
        overflowIndicator = new AnimatedToggle(context);
        addView(overflowIndicator);
        counterText = new AnimatedTextView(context, false, true, false);
        addView(counterText);
        editText.addTextChangedListener(new SearchTextWatcher(this, 6));
    }
}
