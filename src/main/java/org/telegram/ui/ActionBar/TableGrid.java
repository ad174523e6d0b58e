package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A one-line text of an action bar (its title or subtitle), ended with an ellipsis when too long. */
public class TableGrid extends TextView {
    public TableGrid(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
    }

    /** Sets the text; an unchanged text is left as it is. */
    public void setText(CharSequence text, boolean animated) {
        if (!TextUtils.equals(getText(), text)) {
            setText(text);
        }
    }

    public TextPaint getTextPaint() {
        return getPaint();
    }
}
