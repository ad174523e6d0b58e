/*
 * A list row with a user's or chat's name on the left and a number on the right. The constructor
 * builds both text views once, and setData refills them for each row.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.LayoutHelper;

/** A row of a user or chat's name with a number at the end. */
public class UserListView extends FrameLayout {
    /** What every row of the list shares (nothing yet). */
    public static Object sharedState;

    public final TextView nameView;
    public final TextView countView;

    public UserListView(Context context) {
        super(context);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setSingleLine(true);
        // The name spans the width but stops 72 dp short of the right edge, which leaves room for
        // the count placed 21 dp from that edge.
        addView(nameView, LayoutHelper.createFrame(-1, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 72, 0));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(countView, LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    /**
     * An object that is neither a User nor a Chat gets no name, and a null count shows no number,
     * so a reused row keeps no stale text.
     */
    public void setData(TLObject object, Integer count, boolean divider) {
        if (object instanceof TLRPC.User) {
            nameView.setText(UserObject.getUserName((TLRPC.User) object));
        } else if (object instanceof TLRPC.Chat) {
            nameView.setText(((TLRPC.Chat) object).title);
        } else {
            nameView.setText(null);
        }
        countView.setText(count == null ? null : String.valueOf(count));
    }
}
