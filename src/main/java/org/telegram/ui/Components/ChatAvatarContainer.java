/*
 * Lays out a chat header: a 42 by 42 avatar and a single-line title, both vertically centred at
 * the left edge and created once in the constructor.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The chat screen's header: the chat's picture and its title beside it. */
public class ChatAvatarContainer extends FrameLayout {
    private final AvatarImageView avatarImageView;
    public final TextView titleTextView;

    public ChatAvatarContainer(Context context) {
        super(context);
        avatarImageView = new AvatarImageView(context);
        addView(avatarImageView, LayoutHelper.createFrame(42, 42, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        // The 54 left margin is the 42-wide avatar plus a 12 gap, so the title starts just past
        // the picture and never covers it.
        addView(titleTextView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 54, 0, 0, 0));
    }

    public AvatarImageView getAvatarImageView() {
        return avatarImageView;
    }
}
