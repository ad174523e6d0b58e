/*
 * Lays out a row of at least 48 dp: an 18 dp square check box at the start, a single-line text
 * after it that ellipsizes at the end, and a gray value at the end, all mirrored in right-to-left
 * locales. The e method fills every part at once, while setChecked touches only the box.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.CheckBoxSquare;
import org.telegram.ui.Components.LayoutHelper;

/** The messenger's check box row (short name): a square box, its text and a value at the end. */
public class c2_2 extends FrameLayout {
    public final int type;
    public final CheckBoxSquare checkBox;
    public final TextView textView;
    public final TextView valueView;
    public boolean needDivider;

    public c2_2(int type, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.type = type;
        boolean rtl = LocaleController.isRTL;
        checkBox = new CheckBoxSquare(context, resourcesProvider, type == 1);
        // The box sits 21 dp in from the start edge, centred vertically.
        addView(checkBox, LayoutHelper.createFrame(18, 18, (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, rtl ? 0 : 21, 0, rtl ? 21 : 0, 0));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity((rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // The text spans the row from 56 dp after the start to 21 dp before the end, which leaves
        // room for the box.
        addView(textView, LayoutHelper.createFrame(-1, -1, (rtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, rtl ? 21 : 56, 0, rtl ? 56 : 21, 0));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        valueView.setGravity((rtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        // The value wraps its content and hugs the end edge, with 21 dp on both sides.
        addView(valueView, LayoutHelper.createFrame(-2, -1, (rtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, 21, 0, 21, 0));
        setMinimumHeight(AndroidUtilities.dp(48));
    }

    /** Sets the text, the value shown at the end, the box's state and whether a divider is drawn below. */
    public void e(CharSequence text, String value, boolean checked, boolean divider, boolean animated) {
        textView.setText(text);
        valueView.setText(value);
        checkBox.a(checked, animated);
        // needDivider is stored, and the view's own drawing is turned on only when a divider is
        // wanted.
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public void setChecked(boolean checked, boolean animated) {
        checkBox.a(checked, animated);
    }

    /**
     * The state is read straight from the check box rather than from a copy kept in the row.
     */
    public boolean isChecked() {
        return checkBox.h;
    }
}
