package widgets;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The small print under a list (terms, privacy), whose links can be tapped; with a background it sits on the gray of the list. */
public class PrivacyTextView extends TextView {
    public final ThemeResourceProvider resourcesProvider;

    public PrivacyTextView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Theme.getColor(Theme.keySecondaryText, resourcesProvider));
        setMovementMethod(LinkMovementMethod.getInstance());
        int pad = AndroidUtilities.dp(21);
        setPadding(pad, AndroidUtilities.dp(10), pad, AndroidUtilities.dp(17));
    }

    public void setBackground(boolean gray) {
        setBackgroundColor(gray ? Theme.getColor(Theme.keyGrayBackground, resourcesProvider) : 0);
    }
}
