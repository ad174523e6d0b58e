/*
 * A selectable text row that keeps two labels and shows one of them at a time. a records which
 * state is current and sets the matching text; the constructor starts the row in the first state.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A menu row that switches between two states, each with its icon animation and its label (short
 * name); a shows the second state or the first.
 */
public class r90 extends TextView {
    public final int firstIcon;
    public final int secondIcon;
    public final CharSequence firstText;
    public final CharSequence secondText;
    public boolean second;

    public r90(Context context, int firstIcon, CharSequence firstText, int secondIcon, CharSequence secondText, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Colour and selector come from the given resources provider, so the row follows that
        // provider's theme.
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        setMinHeight(AndroidUtilities.dp(48));
        setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, resourcesProvider), 2));
        // Ends the constructor so a new row already shows firstText and has second set to false.
        a(false, false);
    }

    /**
     * second stays readable by callers as the current state; for example, a(true, false) shows
     * secondText and leaves second true until the next call.
     */
    public void a(boolean second, boolean animated) {
        this.second = second;
        setText(second ? secondText : firstText);
    }
}
