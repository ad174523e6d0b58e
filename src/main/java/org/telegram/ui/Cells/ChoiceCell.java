/*
 * Builds two link-coloured 15 dp texts in one frame: the bold title on the reading-start side and
 * the ActionTextView on the opposite side, both centred vertically with the same margins. setTexts
 * fills both at once, and getText reads back only the title.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.LayoutHelper;

/** A section header of a choice list: its title, and an action text at the end that can be tapped. */
public class ChoiceCell extends FrameLayout {
    public final TextView titleView;
    public final ActionTextView actionView;

    public ChoiceCell(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setTextColor(Theme.getColor(Theme.keyLinkText, resourcesProvider));
        // The side is chosen from the RTL flag once, here. In left-to-right locales the title sits
        // left and the action right, and under RTL they swap. A later locale change does not move
        // them.
        boolean rtl = LocaleController.isRTL;
        addView(titleView, LayoutHelper.createFrame(-2, -2, (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, 21, 15, 21, 8));
        actionView = new ActionTextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        actionView.setTextColor(Theme.getColor(Theme.keyLinkText, resourcesProvider));
        // The action stays hidden until setTexts gives it text.
        actionView.setVisibility(GONE);
        addView(actionView, LayoutHelper.createFrame(-2, -2, (rtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 21, 15, 21, 8));
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    /** Sets the title and the action text; a tap on the action runs onAction. */
    public void setTexts(CharSequence title, CharSequence action, View.OnClickListener onAction) {
        titleView.setText(title);
        // The text is set without animation and as not toggled, so each call clears the toggled
        // flag.
        actionView.setText(action, false, false);
        // A null action hides the view, while an empty string still shows it.
        actionView.setVisibility(action == null ? GONE : VISIBLE);
        // Each call replaces the listener, and passing null leaves taps on the action doing
        // nothing.
        actionView.setOnClickListener(onAction);
    }
}
