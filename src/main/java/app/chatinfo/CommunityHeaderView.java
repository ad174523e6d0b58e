/*
 * Builds a centred vertical header with three parts. First comes a 90dp avatar with a 45dp corner
 * radius, which turns the square into a circle. Below it are a 20dp title and a 14dp subtitle,
 * coloured from the given theme provider. setTitle and setSubtitle only swap the two texts.
 */
package app.chatinfo;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.e9_2;

/** The head of the community link list: the peer's round avatar, a title and a line under it. */
public class CommunityHeaderView extends LinearLayout {
    public final e9_2 avatarView;
    public final TextView titleView;
    public final TextView subtitleView;

    public CommunityHeaderView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom padding is 16dp, smaller than the 24dp on the other three sides.
        setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(16));
        avatarView = new e9_2(context);
        avatarView.setRoundRadius(AndroidUtilities.dp(45));
        // A 12dp bottom margin separates the avatar from the title.
        addView(avatarView, LayoutHelper.createLinear(90, 90, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 12));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setGravity(Gravity.CENTER);
        // Colours are read once here from the provider, so a later theme change does not recolour
        // these texts unless the view is built again.
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        // The subtitle's 8dp top padding adds space beneath the title, in place of a margin.
        subtitleView.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        addView(subtitleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }
}
