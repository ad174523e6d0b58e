/*
 * Header row for a titled section of the share list, with a single-line title on the left,
 * ellipsized at the end, and a rounded action button on the right. ShareListAdapter fills in the
 * title and shows or hides the button. When the button shows, the adapter widens the title's right
 * margin so the text stops short of it.
 */
package app.drawing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

import app.layout.LayoutParamsFactory;

public final class ShareHeaderView extends FrameLayout {
    public final TextView actionView;
    public final AnchorView host;
    public final TextView titleView;

    public ShareHeaderView(AnchorView outer, Context ctx) {
        super(ctx);
        host = outer;
        titleView = new TextView(ctx);
        titleView.setTextColor(outer.headerColor);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 15 dp.
        titleView.setTextSize(1, 15);
        titleView.setTypeface(AndroidUtilities.o());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Gravity 16 is CENTER_VERTICAL.
        titleView.setGravity(16);
        // -1 fills the parent in both directions; gravity 51 is TOP | LEFT, with 15 dp side insets
        // and 8 dp from the top.
        addView(titleView, LayoutParamsFactory.createFrame(-1, -1f, 51, 15f, 8f, 15f, 0f));
        actionView = new TextView(ctx);
        actionView.setTextColor(0xFFFFFFFF);
        actionView.setTextSize(1, 13);
        actionView.setTypeface(AndroidUtilities.o());
        // Gravity 17 centers the label both ways.
        actionView.setGravity(17);
        actionView.setPadding(AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10), 0);
        actionView.setText(LocaleController.N0(R.string.Signup, null));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x24FFFFFF);
        gradientDrawable.setCornerRadius(AndroidUtilities.dp(13));
        actionView.setBackground(gradientDrawable);
        actionView.setOnClickListener(new androidx.mediarouter.app.c_2(this, 5));
        // -2 wraps the label's width at a fixed 26 dp height; gravity 21 is RIGHT |
        // CENTER_VERTICAL, inset 12 dp from the right edge.
        addView(actionView, LayoutParamsFactory.createFrame(-2, 26f, 21, 0f, 4f, 12f, 0f));
    }
}
