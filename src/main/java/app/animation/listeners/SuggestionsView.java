package app.animation.listeners;

import android.content.Context;
import android.widget.FrameLayout;

/** The strip that shows the suggestions for the typed text above the input field. */
public class SuggestionsView extends FrameLayout {
    public SuggestionsView(Context context) {
        super(context);
    }
}
