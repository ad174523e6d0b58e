package app.tasks3;

import android.content.Context;
import android.widget.LinearLayout;

/** The expanded menu of text formatting actions. */
public class TextFormatting extends LinearLayout {
    public TextFormatting(Context context) {
        super(context);
    }
}
