/*
 * Builds a fixed-height horizontal row that shows an icon, a title and a value taken from a
 * BatchBuilder, all tinted from one theme text color. The constructor adds the icon, the title, a
 * weighted spacer and the right-aligned value in that order, so the spacer pushes the value to the
 * far edge. It fills the views from the builder, then applies colors once; updateColors can be run
 * again later to recolor the same views.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import viewlayout.LayoutParamsFactory;

public final class PageDetailRowView
        extends LinearLayout implements ThemeDelegate {

    public final ThemeResourceProvider
            resourcesProvider;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView valueView;

    public PageDetailRowView(
            Context context,
            BatchBuilder row,
            ThemeResourceProvider rp) {
        super(context);
        resourcesProvider = rp;
        setOrientation(HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutParamsFactory.createFrameWithMargins(
                42, 42,
                Gravity.CENTER_VERTICAL | Gravity.LEFT,
                0, 0, 0, 0));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        valueView = new TextView(context);
        valueView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, 16
        );
        valueView.setGravity(Gravity.RIGHT);

        addView(titleView, LayoutParamsFactory.createFrameWithMargins(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL
                        | Gravity.LEFT,
                8, 0, 0, 0));
        // The spacer has zero width and weight 1, so it takes all width the title and value leave
        // over and keeps the value against the right edge.
        addView(new Space(context),
                LayoutParamsFactory.createWeighted(
                        0, LayoutParams.WRAP_CONTENT, 1,
                        Gravity.FILL
                ));
        addView(valueView, LayoutParamsFactory.createFrameWithMargins(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT,
                8, 0, 0, 0));

        iconView.setImageResource(row.icon);
        titleView.setText(row.title);
        // Only the first element of values is shown; the list must hold at least one element, or
        // get(0) throws.
        valueView.setText((CharSequence) row.values.get(0));

        updateColors();
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        keys.add(Theme.colorText);
    }

    @Override
    public final void onMeasure(int wms, int hms) {
        // The height is forced to exactly 48dp whatever the parent asks; the width still follows
        // the parent's spec.
        super.onMeasure(wms, MeasureSpec.makeMeasureSpec(
                AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    @Override
    public final void updateColors() {
        int text = Theme.getColor(Theme.colorText, resourcesProvider);
        // SRC_IN keeps the icon's shape but replaces its colors with the text color.
        iconView.setColorFilter(new PorterDuffColorFilter(
                text,
                PorterDuff.Mode.SRC_IN));
        titleView.setTextColor(text);
        // The value uses the same text color at 75% alpha, so it reads as secondary to the title.
        valueView.setTextColor(Theme.withAlpha(0.75f, text));
    }
}
