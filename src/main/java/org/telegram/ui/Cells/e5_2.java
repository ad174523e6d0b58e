/*
 * Shows one join request as a row: a round avatar at the start and, beside it, a column with the
 * name, the request date and two buttons. Taps on add or dismiss go to the listener with the
 * importer that setData stored, so the row must be bound before its buttons do anything. The add
 * button's label depends on whether the chat is a channel.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.zenlygram.android.R;

/** One pending join request: the user's avatar, name and request date, and add/dismiss buttons. */
public class e5_2 extends FrameLayout {
    public final AvatarImageView avatarView;
    public final TextView nameView;
    public final TextView dateView;
    public final TextView addButton;
    public final TextView dismissButton;
    private TLRPC.TL_chatInviteImporter importer;

    public e5_2(Context context, d5_2 listener, boolean isChannel) {
        super(context);
        avatarView = new AvatarImageView(context);
        // A radius of half the 46 dp size makes the avatar a circle.
        avatarView.setRoundRadius(AndroidUtilities.dp(23));
        addView(avatarView, LayoutHelper.createFrame(46, 46, Gravity.TOP | Gravity.START, 12, 8, 0, 0));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameView.setSingleLine(true);
        column.addView(nameView);
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dateView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
        column.addView(dateView);

        LinearLayout buttons = new LinearLayout(context);
        addButton = new TextView(context);
        addButton.setText(isChannel ? R.string.join_request_add_channel : R.string.join_request_add_group);
        addButton.setTextColor(0xffffffff);
        addButton.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        addButton.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        addButton.setOnClickListener(v -> {
            // Taps that come before setData find no importer and are ignored.
            if (importer != null) {
                listener.onAddClicked(importer);
            }
        });
        buttons.addView(addButton);
        dismissButton = new TextView(context);
        dismissButton.setText(R.string.join_request_dismiss);
        dismissButton.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        dismissButton.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        dismissButton.setOnClickListener(v -> {
            if (importer != null) {
                listener.onDismissClicked(importer);
            }
        });
        buttons.addView(dismissButton);
        column.addView(buttons);
        // The column starts at 70 dp: the avatar's 12 dp inset, plus its 46 dp width, plus a 12 dp
        // gap.
        addView(column, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.START, 70, 8, 12, 8));
    }

    public void setData(LongSparseArray users, TLRPC.TL_chatInviteImporter importer) {
        this.importer = importer;
        // The user is looked up by the importer's user id; when the map lacks that id, the name is
        // left empty.
        TLRPC.User user = (TLRPC.User) users.get(importer.user_id);
        avatarView.setForUser(user, new AvatarDrawable());
        nameView.setText(user == null ? "" : UserObject.getUserName(user));
        // The date is in seconds and is turned into milliseconds for the device's date format. The
        // long literal keeps the product from overflowing, which int arithmetic would do for any
        // value over 2,147,483.
        dateView.setText(DateFormat.getDateFormat(getContext()).format(importer.date * 1000L));
    }

    public TLRPC.TL_chatInviteImporter getImporter() {
        return importer;
    }
}
