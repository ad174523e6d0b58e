/*
 * Builds a centred vertical column of a 20dp title over a 14dp subtitle, both coloured from the
 * theme through the given resource provider, with 32dp side padding. The progress view and type
 * are only stored here; this class neither adds nor reads either of them.
 */
package org.telegram.ui.Components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** What a list shows when it has nothing: a title and a line under it, over the list's progress view if any. */
public class EmptyStateView extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View progressView;
    public final int type;

    public EmptyStateView(Context context, View progressView, int type, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.progressView = progressView;
        this.type = type;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AndroidUtilities.dp(32);
        // The padding is horizontal only, so long texts wrap 32dp inside each edge.
        setPadding(pad, 0, pad, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        // The 8dp top padding spaces the subtitle below the title.
        subtitleView.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        addView(subtitleView);
    }

    /** Whether changes of the texts' layout animate. */
    public void setAnimateLayoutChange(boolean animate) {
        // A fresh LayoutTransition animates later changes of the texts' size or visibility; null
        // turns the animation off again.
        setLayoutTransition(animate ? new LayoutTransition() : null);
    }
}
