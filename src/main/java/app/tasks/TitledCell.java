/*
 * A vertical list cell with a 13sp title above a subtitle, both aligned to the start side for the
 * current text direction, and an optional bottom divider drawn in onDraw. Colors come from the
 * theme through the supplied provider. updateColors reapplies them, and the constructor calls it
 * once after both text views exist.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

public final class TitledCell extends LinearLayout implements b6_2 {
    public boolean showDivider;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ThemeResourceProvider resourcesProvider;

    public TitledCell(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // Orientation 1 is vertical. setWillNotDraw(false) is needed so onDraw runs for the
        // divider, since a LinearLayout skips drawing by default.
        setOrientation(1);
        setWillNotDraw(false);
        setPadding(AndroidUtilities.L(21.0f), AndroidUtilities.L(10.0f), AndroidUtilities.L(21.0f), AndroidUtilities.L(11.0f));
        boolean isRtl = LocaleController.a0_3;
        // Gravity 5 is RIGHT and 3 is LEFT, chosen by the RTL flag.
        int gravity = isRtl ? 5 : 3;
        TextView textView = new TextView(context);
        this.titleView = textView;
        textView.setTextSize(1, 13.0f);
        textView.setGravity(gravity);
        addView(textView, LayoutParamsFactory.create(-1, -2));
        TextView textView2 = new TextView(context);
        this.subtitleView = textView2;
        textView2.setLineSpacing(org.telegram.ui.ActionBar.c_2.d(textView2, 1, 16.0f, gravity, 2.0f), 1.0f);
        addView(textView2, LayoutParamsFactory.createWithMargins(0.0f, 3.0f, 0.0f, 0.0f, -1, -2));
        updateColors();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showDivider) {
            // The divider sits on the last pixel row, inset 21dp on the leading side. In LTR it
            // runs from 21dp to the full width; in RTL it runs from 0 to the width minus 21dp.
            float startX = LocaleController.a0_3 ? 0.0f : AndroidUtilities.L(21.0f);
            float endX = getMeasuredWidth() - (LocaleController.a0_3 ? AndroidUtilities.L(21.0f) : 0);
            canvas.drawLine(startX, getMeasuredHeight() - 1, endX, getMeasuredHeight() - 1, Theme.W0("paintDivider", this.resourcesProvider));
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // Forces an exact width equal to the offered size, since 1073741824 is
        // MeasureSpec.EXACTLY. The height spec is passed through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), 1073741824), i2);
    }

    @Override // org.telegram.ui.ActionBar.b6_2
    public final void updateColors() {
        ThemeResourceProvider themeResourceProvider = this.resourcesProvider;
        int w0 = Theme.w0(Theme.z6, themeResourceProvider);
        TextView textView = this.titleView;
        textView.setTextColor(w0);
        int w02 = Theme.w0(Theme.G6, themeResourceProvider);
        TextView textView2 = this.subtitleView;
        textView2.setTextColor(w02);
    }
}
