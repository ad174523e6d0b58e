/*
 * Renders one ReactionListItem as a single line of 14dp themed text, centred vertically.
 */
package reactions;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A chip with a reaction's emoji and who chose it. */
public class ReactionView extends TextView {
    public ReactionView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        // The color is read once, from the provider given at construction.
        setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        setPadding(AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10), 0);
    }

    public void setData(ReactionListItem item) {
        // Emoji first, then a space and the name: emoticon X and name N read 'X N'.
        setText(item.emoticon + " " + item.name);
    }
}
