package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.telegram.ui.ActionBar.Theme;

/** A horizontal rule: a thin line across the middle third of the width, dp(12) above and below it. */
public class DividerBlock extends BaseMessageBlock {
    public DividerBlock(MessageLayoutParams params, Rect padding, int maxWidth) {
        super(params, padding, maxWidth);
    }

    @Override
    public int computeHeight() {
        return padding.top + AndroidUtilities.dp(25) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return 0;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = Math.max(params.contentWidth, 0) - padding.left - padding.right;
        final int y = AndroidUtilities.dp(12);
        canvas.drawRect(width / 3f, y, width * 2 / 3f, y + Math.max(1, AndroidUtilities.dp(1)), Theme.dividerPaint);
    }
}
