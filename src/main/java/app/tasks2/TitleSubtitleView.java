/*
 * Lays out a vertical pair of text views, a bold 16dp title over a subtitle, inside 20dp
 * horizontal and 14dp vertical padding, and colours them from the theme. Text gravity follows the
 * locale's right-to-left setting, read once in the constructor, so an existing view keeps the
 * alignment it was built with.
 */
package app.tasks2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ColorUpdatable;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;

/**
 * Two-line block: a title above a subtitle. Used by {@link TitleSubtitleRowRenderer}.
 */
public final class TitleSubtitleView extends LinearLayout implements ColorUpdatable {
    public final ThemeResourceProvider resourcesProvider;
    public final TextView titleView;
    public final TextView subtitleView;

    public TitleSubtitleView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        setOrientation(LinearLayout.VERTICAL);
        setPadding(AndroidUtilities.dp(20.0F), AndroidUtilities.dp(14.0F),
                AndroidUtilities.dp(20.0F), AndroidUtilities.dp(14.0F));

        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setGravity(gravity);
        // The title gets a 4dp bottom margin, which is the only spacing between it and the
        // subtitle.
        addView(titleView, LayoutParamsFactory.createLinearMargins(0.0F, 0.0F, 0.0F, 4.0F, -1, -2));

        subtitleView = new TextView(context);
        // The value configureTextView returns is used as the subtitle's extra line spacing, with a
        // multiplier of 1.
        subtitleView.setLineSpacing(ViewLayoutUtils.configureTextView(
            subtitleView, 1, 14.0F, gravity, 2.0F), 1.0F);
        addView(subtitleView, LayoutParamsFactory.createLinear(-1, -2));

        // Colours are applied once here; updateColors can be called again to re-read both theme
        // keys from resourcesProvider.
        updateColors();
    }

    /**
     * The width spec keeps its size but its mode is forced to EXACTLY, so an AT_MOST 1080 spec
     * becomes EXACTLY 1080; the height spec passes through unchanged.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always take the full available width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void updateColors() {
        titleView.setTextColor(Theme.getColor(Theme.key_titleText, resourcesProvider));
        subtitleView.setTextColor(Theme.getColor(Theme.key_subtitleText, resourcesProvider));
    }
}
