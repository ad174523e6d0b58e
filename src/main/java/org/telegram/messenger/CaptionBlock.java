package org.telegram.messenger;

import android.graphics.Rect;
import android.text.Layout;

/** The caption under a media block: its text and its credit, either of which may be missing. */
public class CaptionBlock extends RichListCell {
    public CaptionBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text, CharSequence credit) {
        super(params, new Rect(padding.left, AndroidUtilities.dp(4), padding.right, AndroidUtilities.dp(6)), maxWidth, text, credit, Layout.Alignment.ALIGN_NORMAL);
        gap = AndroidUtilities.dp(2);
    }
}
