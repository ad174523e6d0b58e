/*
 * A list row that pairs a square check box with wrapping text, mirrored for right-to-left locales
 * by reading LocaleController.isRTL once at construction. Accessibility services see the cell as
 * one checkable node whose checked state is read from the check box, while both children opt out.
 * Text color comes from the theme provider passed in and is re-applied through updateColors, which
 * also runs at the end of the constructor.
 */
package app.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.CheckBoxSquare;

public final class CheckBoxCell extends FrameLayout implements b6_2 {

    public final ThemeResourceProvider theme;
    public final CheckBoxSquare checkBox;
    public final TextView textView;
    /**
     * Holds the type from the last bind; the factory compares it with the next item to decide
     * whether the check change animates. It starts at 0 before the first bind.
     */
    public int boundType;

    public CheckBoxCell(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        // Read once, so a cell built before a direction change keeps its old mirroring.
        boolean rtl = LocaleController.isRTL;

        checkBox = new CheckBoxSquare(context, theme, false);
        checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(checkBox, LayoutParamsFactory.frameParams(18, 18.0f,
                (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                rtl ? 0.0f : 21.0f, 15.0f, rtl ? 21.0f : 0.0f, 0.0f));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        textView.setLineSpacing(AndroidUtilities.L(2.0f), 1.0f);
        textView.setGravity(rtl ? Gravity.RIGHT : Gravity.LEFT);
        textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The text's start inset of 56 clears the 18-wide box placed at 21 (21 + 18 = 39), leaving
        // 17 between them. The values -1 and -2 match Android's MATCH_PARENT and WRAP_CONTENT
        // values.
        addView(textView, LayoutParamsFactory.frameParams(-1, -2.0f,
                (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                rtl ? 21.0f : 56.0f, 12.0f, rtl ? 56.0f : 21.0f, 13.0f));

        setMinimumHeight(AndroidUtilities.L(48.0f));
        updateColors();
    }

    @Override
    public void updateColors() {
        int color = Theme.w0(Theme.G6, theme);
        textView.setTextColor(color);
        checkBox.invalidate();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.CheckBox");
        info.setCheckable(true);
        info.setChecked(checkBox.h);
    }

    @Override
    public void onMeasure(int ws, int hs) {
        // Width is forced to exactly the offered size and height is left unspecified, so the cell
        // grows with wrapped text above its minimum height.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(ws), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
