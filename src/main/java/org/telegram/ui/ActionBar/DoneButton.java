package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import animation.TransitionAnimator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Easing;

/**
 * The done button at the end of a SearchActionBar. With a text it is a filled pill showing it;
 * without one a round glass button with a check mark. It is shown or hidden with a fade
 * (visibleAnimator), and the bar makes room for it by that factor.
 */
public class DoneButton extends TextView {
    public final SearchActionBar bar;
    public final ButtonStyle style;
    public final TransitionAnimator visibleAnimator;

    public DoneButton(Context context, SearchActionBar bar, String text) {
        super(context);
        this.bar = bar;
        this.style = TextUtils.isEmpty(text) ? ButtonStyle.GLASS : ButtonStyle.FILLED;
        visibleAnimator = new TransitionAnimator(3, bar, Easing.DEFAULT, 320L, true);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, style == ButtonStyle.GLASS ? 20 : 15);
        setTypeface(AndroidUtilities.getMediumTypeface());
        setText(style == ButtonStyle.GLASS ? "\u2713" : text);
        if (style == ButtonStyle.GLASS) {
            setMinWidth(AndroidUtilities.dp(46));
        } else {
            setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        }
        refreshColors();
    }

    public void refreshColors() {
        ThemeResourceProvider provider = bar.resourcesProvider;
        if (style == ButtonStyle.GLASS) {
            setTextColor(Theme.getColor(Theme.key_actionBarIcon, provider));
            setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_actionBarSelector, provider), 1, -1));
        } else {
            setTextColor(0xffffffff);
            GradientDrawable pill = new GradientDrawable();
            pill.setCornerRadius(AndroidUtilities.dp(23));
            pill.setColor(Theme.getColor(Theme.key_buttonAccent, provider));
            setBackground(pill);
        }
    }

    /** How far the button is shown now, 0 to 1. */
    public float getVisibleFactor() {
        return visibleAnimator.value;
    }

    /** 1 when the button is to be shown, 0 when it is to be hidden. */
    public float getTargetVisibleFactor() {
        return visibleAnimator.state ? 1f : 0f;
    }

    public int getButtonWidth() {
        int width = getMeasuredWidth();
        return width > 0 ? width : AndroidUtilities.dp(46);
    }
}
