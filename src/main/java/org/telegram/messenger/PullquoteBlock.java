/*
 * Lays out a pullquote's text and caption at the same width and stacks them, with the caption
 * dp(6) under the text. A null caption becomes an empty text, so captionBlock always exists, and
 * its length decides whether the gap, its height, its drawing and its text cell count at all.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;

import org.telegram.ui.Cells.TextCell;

/**
 * A pullquote: its text centred (cell), its caption under it (captionBlock, empty when there is
 * none); the layout draws the background and quote marks around both.
 */
public class PullquoteBlock extends BaseMessageBlock {
    public final RichBlockCell cell;
    public final RichBlockCell captionBlock;

    public PullquoteBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text, CharSequence caption, Layout.Alignment alignment) {
        super(params, padding, maxWidth);
        final int width = Math.max(1, maxWidth - padding.left - padding.right);
        cell = new RichBlockCell(params, text, width, alignment);
        captionBlock = new RichBlockCell(params, caption == null ? "" : caption, width, alignment);
    }

    private int gap() {
        return captionBlock.text.length() > 0 ? AndroidUtilities.dp(6) : 0;
    }

    @Override
    public int computeHeight() {
        // With padding of 8 and 8, a 60 px text and a 20 px caption, this gives 8+60+6+20+8 = 102;
        // without a caption it gives 76.
        return padding.top + cell.contentHeight() + gap() + (captionBlock.text.length() > 0 ? captionBlock.contentHeight() : 0) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + Math.max(cell.contentWidth(), captionBlock.contentWidth()) + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        return captionBlock.text.length() > 0 ? new TextCell[]{cell, captionBlock} : new TextCell[]{cell};
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Centred on the content column, where the layout draws the pullquote's background.
        final float column = (params.contentWidth + params.rightOffset - params.leftOffset) / 2f - padding.left;
        // Moves the text's layout centre onto the column, and the caption drawn below keeps this
        // shift. With contentWidth 300, no offsets and padding.left 10, the column is at 140, so a
        // 280 px layout is shifted by 0.
        canvas.translate(column - cell.layoutWidth / 2f, 0);
        cell.drawText(canvas);
        if (captionBlock.text.length() > 0) {
            canvas.save();
            canvas.translate(0, cell.contentHeight() + gap());
            captionBlock.drawText(canvas);
            canvas.restore();
        }
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        cell.attachTo(view);
        captionBlock.attachTo(view);
    }

    @Override
    public void onDetach() {
        cell.detachView();
        captionBlock.detachView();
    }
}
