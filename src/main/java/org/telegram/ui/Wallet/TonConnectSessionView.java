/*
 * Builds one list row of fixed 56dp height: a rounded 28dp icon on the left and, beside it, a
 * column with a single-line title over a smaller gray single-line URL, both cut with an ellipsis.
 * Callers fill the three public views after construction, and the text colors come from the theme
 * through the given resource provider.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

/** One TON Connect session row: the app's icon, its name and its URL. */
public class TonConnectSessionView extends FrameLayout {
    public final BackupImageView iconView;
    public final TextView titleView;
    public final TextView urlView;

    public TonConnectSessionView(Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        iconView = new BackupImageView(context);
        iconView.setRoundRadius(AndroidUtilities.dp(6));
        // The icon spans 18dp to 46dp from the left, so the column's 64dp start leaves an 18dp
        // gap.
        addView(iconView, LayoutHelper.createFrame(28, 28, Gravity.LEFT | Gravity.CENTER_VERTICAL, 18, 0, 0, 0));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The column fills the width minus its 18dp right margin, so long text ellipsizes before
        // the row's edge.
        addView(column, LayoutHelper.createFrame(-1, -2, Gravity.CENTER_VERTICAL, 64, 8, 18, 8));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourceProvider));
        column.addView(titleView);
        urlView = new TextView(context);
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        urlView.setSingleLine(true);
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        urlView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourceProvider));
        column.addView(urlView);
    }

    /**
     * Width follows the parent's spec, but the height is always exactly 56dp, whatever the parent
     * asks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56), MeasureSpec.EXACTLY));
    }
}
