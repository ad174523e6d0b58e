/*
 * A dialog on the list's activity that shows one join request as a 120dp avatar, the user's name
 * and two text buttons. Both buttons close the dialog and then call the list's hideJoinRequest for
 * this importer, with true to add the user and false to dismiss the request.
 */
package app.dispatch2;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import org.zenlygram.android.R;

/** A larger look at one join request, with the same add and dismiss choices as its row. */
public final class ImporterPreview extends Dialog {
    public final TLRPC.TL_chatInviteImporter importer;

    public ImporterPreview(JoinRequestsList list, TLRPC.TL_chatInviteImporter importer) {
        super(list.fragment.getParentActivity());
        this.importer = importer;
        // The user may be missing from the list's map; the name line then stays empty.
        TLRPC.User user = (TLRPC.User) list.usersById.get(importer.user_id);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_dialogBackground));
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        AvatarImageView avatar = new AvatarImageView(getContext());
        // A 60dp radius on a 120dp square draws the avatar as a circle.
        avatar.setRoundRadius(AndroidUtilities.dp(60));
        avatar.setForUser(user, new AvatarDrawable());
        layout.addView(avatar, new LinearLayout.LayoutParams(AndroidUtilities.dp(120), AndroidUtilities.dp(120)));
        TextView name = new TextView(getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        name.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        name.setText(user == null ? "" : UserObject.getUserName(user));
        layout.addView(name);
        // The add label depends on whether the list belongs to a channel or a group.
        layout.addView(button(list.isChannel ? R.string.join_request_add_channel : R.string.join_request_add_group, () -> list.hideJoinRequest(importer, true)));
        layout.addView(button(R.string.join_request_dismiss, () -> list.hideJoinRequest(importer, false)));
        setContentView(layout);
    }

    private TextView button(int text, Runnable action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        view.setPadding(0, AndroidUtilities.dp(12), 0, 0);
        view.setOnClickListener(v -> {
            // The dialog closes before the action runs.
            dismiss();
            action.run();
        });
        return view;
    }
}
