/*
 * Builds a fixed bulletin strip: a padded dark background, a 30 by 30 avatar at the start and a
 * white 15 dip text line, both centred vertically, which callers fill through the public imageView
 * and textView fields.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A bulletin's content: a round avatar and a line of text beside it. */
public class AvatarBulletinLayout extends FrameLayout {
    public final AvatarImageView imageView;
    public final TextView textView;

    public AvatarBulletinLayout(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        // The 0xe6 alpha byte makes the dark background slightly see-through.
        setBackgroundColor(0xe6222222);
        int pad = AndroidUtilities.dp(8);
        setPadding(pad, pad, pad, pad);
        imageView = new AvatarImageView(context);
        addView(imageView, LayoutHelper.createFrame(30, 30, Gravity.START | Gravity.CENTER_VERTICAL));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(0xffffffff);
        // The start margin of 42 clears the avatar's width of 30 and leaves a gap of 12, in the
        // same units as its size.
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.START | Gravity.CENTER_VERTICAL, 42, 0, 8, 0));
    }
}
