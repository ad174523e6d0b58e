/*
 * A fixed 48dp row with a single-line title on one side and a 24dp arrow icon on the other. The
 * sides are swapped when LocaleController.a0_3 is true. The expanded flag changes only the
 * accessibility description and the click label. updateColors tints the title and the arrow with
 * the same Theme.q6 colour.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

import app.layout.LayoutParamsFactory;

public final class TaskMoreHeaderView extends FrameLayout implements b6_2 {

    public final ImageView arrowView;
    public final TextView titleView;
    public final ThemeResourceProvider resourceProvider;
    /**
     * Only onInitializeAccessibilityNodeInfo reads this flag. Nothing in this class rotates the
     * arrow or changes the layout when it changes.
     */
    public boolean expanded;

    public TaskMoreHeaderView(Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        this.resourceProvider = resourceProvider;

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.o());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title keeps 52dp on the arrow side and 20dp on the other side. The arrow takes 18 +
        // 24 = 42dp, so a long title is ellipsized before it reaches the arrow.
        addView(titleView, LayoutParamsFactory.createFrame(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (LocaleController.a0_3 ? Gravity.RIGHT : Gravity.LEFT)
                        | Gravity.CENTER_VERTICAL,
                LocaleController.a0_3 ? 52 : 20, 0,
                LocaleController.a0_3 ? 20 : 52, 0));

        arrowView = new ImageView(context);
        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        arrowView.setImageResource(R.drawable.arrow_more);
        addView(arrowView, LayoutParamsFactory.createFrame(
                24, 24,
                (LocaleController.a0_3 ? Gravity.LEFT : Gravity.RIGHT)
                        | Gravity.CENTER_VERTICAL,
                18, 0, 18, 0));

        updateColors();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The spoken text joins the title with a string for the current state, and the click
        // action gets a label chosen by the same flag.
        info.setContentDescription(titleView.getText() + ", " +
                LocaleController.N0(expanded ? 2131741633 : 2131741639, null));
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                LocaleController.N0(expanded ? 2131741638 : 2131741637, null)));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to exactly the size offered and the height to 48dp, whatever the
        // title's length.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.L(48f), MeasureSpec.EXACTLY));
    }

    @Override
    public void updateColors() {
        int textColor = Theme.w0(Theme.q6, resourceProvider);
        titleView.setTextColor(textColor);
        // SRC_IN replaces the arrow's own colour with the text colour while keeping its shape.
        arrowView.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
    }

}
