/*
 * Builds a fixed horizontal row in its constructor: a 28dp icon, then a vertical column with the
 * title above the subtitle. The three views are exposed as final fields for the caller to fill;
 * the layout sets no text, image or style of its own.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A bulletin's content: an icon and, beside it, a title over a subtitle. */
public class IconTwoLineLayout extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public IconTwoLineLayout(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(AndroidUtilities.dp(28), AndroidUtilities.dp(28)));
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        lines.addView(titleView);
        lines.addView(subtitleView);
        // Zero width with weight 1 gives the text column all the width left over after the
        // padding, the icon and the 12dp gap.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        params.leftMargin = AndroidUtilities.dp(12);
        addView(lines, params);
    }
}
