/*
 * A vertical view that centres a 16sp title and a 14sp subtitle, with the subtitle 6dp below the
 * title. It uses 24dp side padding and 22dp top and bottom padding. The view fills the width
 * offered and wraps its height. updateColors takes the two text colours from Theme.G6 and
 * Theme.y6, and the constructor calls it once both views exist.
 */
package app.tasks2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;

import app.layout.LayoutParamsFactory;

public final class TaskTwoLineView extends LinearLayout implements b6_2 {
    public final TextView titleView;
    public final TextView subtitleView;

    public final ThemeResourceProvider resourceProvider;

    public TaskTwoLineView(Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        this.resourceProvider = resourceProvider;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(
                AndroidUtilities.L(24f),
                AndroidUtilities.L(22f),
                AndroidUtilities.L(24f),
                AndroidUtilities.L(22f));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AndroidUtilities.o());
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, LayoutParamsFactory.createLinear(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.CENTER);
        addView(subtitleView, LayoutParamsFactory.createLinearWithMargins(
                0, 6, 0, 0,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // updateColors must come after both TextViews are created because it sets the colour of
        // each one.
        updateColors();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is forced to exact, so the view spans its parent. The height spec passes
        // through unchanged, so the height follows the padding, the two texts and the 6dp gap.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                heightMeasureSpec);
    }

    @Override
    public void updateColors() {
        int titleColor = Theme.w0(Theme.G6, resourceProvider);
        titleView.setTextColor(titleColor);
        int subColor = Theme.w0(Theme.y6, resourceProvider);
        subtitleView.setTextColor(subColor);
    }
}
