/*
 * Builds a vertical column of three single-line texts (preamble, name and status, from top to
 * bottom) and fills them from setData. Empty lines drop out of the layout, and the name falls back
 * to the user's own name when none is given.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/** A row of the wallet that names a user: the name, a line of status under it and a note above. */
public class WalletUserCell extends LinearLayout {
    public final TextView preambleView;
    public final TextView nameView;
    public final TextView statusView;
    public Object currentObject;

    public WalletUserCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AndroidUtilities.dp(16);
        setPadding(pad, AndroidUtilities.dp(8), pad, AndroidUtilities.dp(8));
        preambleView = line(context, 13, Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
        nameView = line(context, 16, Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        statusView = line(context, 14, Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
    }

    /**
     * Creates one single-line text that ellipsizes at the end and appends it, so the order of
     * calls in the constructor fixes the top-to-bottom order. The size goes through
     * setTextSize(float), which takes scaled pixels.
     */
    private TextView line(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeDp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        addView(view);
        return view;
    }

    /**
     * Shows object (a user): name, or the user's name when null; status under it; preamble above,
     * hidden when empty.
     */
    public void setData(Object object, CharSequence name, CharSequence status, CharSequence preamble, boolean checked, boolean divider) {
        currentObject = object;
        // The fallback applies only to a null name on a user object; an empty name is shown as
        // given.
        if (name == null && object instanceof TLRPC.User) {
            name = UserObject.getUserName((TLRPC.User) object);
        }
        nameView.setText(name);
        statusView.setText(status);
        // A null or empty status or preamble is set to GONE rather than invisible, so it takes no
        // space.
        statusView.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        preambleView.setText(preamble);
        preambleView.setVisibility(TextUtils.isEmpty(preamble) ? View.GONE : View.VISIBLE);
    }
}
