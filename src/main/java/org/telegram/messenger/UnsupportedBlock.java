/*
 * Shows a fixed localized message inside a faintly tinted rounded box. The cell wraps 24dp
 * narrower than the padded width and is offset 12dp, so the text sits 12dp in from each side. The
 * size methods add the box's 24dp horizontal and 20dp vertical insets to the cell's size. onDraw
 * paints the box and then the text 10dp down. index and depth are kept for callers; nothing in
 * this class reads them.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;

import org.telegram.ui.Cells.TextCell;

/**
 * A block this app cannot show: a rounded box with the "unsupported" line, at index in the
 * layout's blocks and at list depth.
 */
public class UnsupportedBlock extends BaseMessageBlock {
    public final int index;
    public final int depth;
    public final RichBlockCell cell;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public UnsupportedBlock(MessageLayoutParams params, Rect padding, int maxWidth, int index, int depth) {
        super(params, padding, maxWidth);
        this.index = index;
        this.depth = depth;
        // With dp(24) as 24 px, maxWidth 300 and padding 10 on each side give a wrap width of 256.
        // The floor of 1 guards against padding wider than the block.
        cell = new RichBlockCell(params, LocaleController.getString(org.zenlygram.android.R.string.UnsupportedBlockMessage), Math.max(1, maxWidth - padding.left - padding.right - AndroidUtilities.dp(24)), Layout.Alignment.ALIGN_NORMAL);
        cell.offsetX = AndroidUtilities.dp(12);
    }

    @Override
    public int computeHeight() {
        // The 20dp is 10 above and 10 below the text, matching the 10dp translate in onDraw.
        return padding.top + cell.contentHeight() + AndroidUtilities.dp(20) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + cell.contentWidth() + AndroidUtilities.dp(24) + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        return new TextCell[]{cell};
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The box matches the cell plus its insets, excluding the padding, and is drawn from the
        // block's origin.
        rect.set(0, 0, cell.contentWidth() + AndroidUtilities.dp(24), cell.contentHeight() + AndroidUtilities.dp(20));
        boxPaint.setColor(cell.textColor());
        // The tint follows the theme's text colour, but at a low alpha, so it shows as a faint
        // background behind the text.
        boxPaint.setAlpha(0x1a);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), boxPaint);
        // Save and restore keep the 10dp shift from carrying over to whatever the caller draws
        // next.
        canvas.save();
        canvas.translate(0, AndroidUtilities.dp(10));
        cell.drawText(canvas);
        canvas.restore();
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        cell.attachTo(view);
    }

    @Override
    public void onDetach() {
        cell.detachView();
    }
}
