package app.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Makes the text views of sheets: size in dp, a theme colour, bold or the given typeface. */
public final class TextFactory {
    private TextFactory() {
    }

    public static TextView create(Context context, int sizeDp, int colorKey, boolean bold, Typeface typeface) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Theme.getColor(colorKey));
        if (bold) {
            view.setTypeface(AndroidUtilities.bold());
        } else if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }
}
