package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.telegram.ui.ActionBar.Theme;

/** The end of a details block's content: a divider line under its last child, shown while it is open. */
public class DetailsFooterBlock extends BaseMessageBlock {
    public DetailsFooterBlock(MessageLayoutParams params, Rect padding, int maxWidth) {
        super(params, padding, maxWidth);
    }

    @Override
    public int computeHeight() {
        return padding.top + 1 + padding.bottom;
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
        canvas.drawRect(-params.leftOffset - padding.left, 0, params.contentWidth + params.rightOffset, 1, Theme.dividerPaint);
    }
}
