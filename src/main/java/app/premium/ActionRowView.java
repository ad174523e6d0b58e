/*
 * Builds a horizontal row: a vertical stack of three text lines (an 18dp title, then a 13dp
 * subtitle and a 13dp detail) that fills the spare width, followed by a square icon. The padding
 * and the icon size both come from one 16dp value. Colors come from the theme through
 * resourcesProvider and are set once at construction, so updateColors has to be called again after
 * a theme change.
 */
package app.premium;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The challenge row of the Pro link screen: the challenge text, a "copied" subtitle, the
 * remaining time below them, and a copy (or done) icon at the end.
 */
public final class ActionRowView extends LinearLayout {
    public final ThemeResourceProvider resourcesProvider;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView iconView;
    public CharSequence description;
    public boolean hasSubtitle;

    public ActionRowView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // pad is 16dp in pixels, truncated; at density 2.0 it is 32px, which gives 32px side
        // padding and 16px top and bottom padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        texts.addView(titleView);
        texts.addView(subtitleView);
        texts.addView(detailView);
        // Width 0 with weight 1 gives the text column all the width the icon leaves, so long text
        // wraps instead of pushing the icon out.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon box is 1.5 times pad on each side, 48px when pad is 32px, and CENTER draws the
        // image unscaled in its middle.
        addView(iconView, new LayoutParams(pad * 3 / 2, pad * 3 / 2));
        updateColors();
    }

    /** The line below the title (the remaining time); hidden when empty. */
    public void setDetailText(CharSequence text) {
        detailView.setText(text);
        // GONE rather than INVISIBLE, so a null or empty detail takes no space.
        detailView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Reads the four theme colors again; the icon is tinted with a color filter, so its drawable
     * can change without losing the tint.
     */
    public void updateColors() {
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        subtitleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4, resourcesProvider));
        detailView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        iconView.setColorFilter(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider));
    }
}
