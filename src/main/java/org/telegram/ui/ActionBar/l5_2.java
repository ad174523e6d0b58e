package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * A one-line text view (short name): its size is given in dp, long text fades or is cut at the
 * end. Short names: l sets the text.
 */
public class l5_2 extends android.widget.TextView {
    public l5_2(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** The text size in dp. */
    public void setTextSize(int dp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /** Long text fades out at the end instead of ending in an ellipsis. */
    public void setEllipsizeByGradient(boolean gradient) {
        setEllipsize(gradient ? null : TextUtils.TruncateAt.END);
        setHorizontalFadingEdgeEnabled(gradient);
    }

    public void l(CharSequence text, boolean animated) {
        setText(text);
    }

    /** The view is as wide as its text (up to its parent's width). */
    public void setWidthWrapContent(boolean wrap) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (wrap && params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }
}
