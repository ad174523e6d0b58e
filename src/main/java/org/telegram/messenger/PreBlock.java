/*
 * Lays out and draws a code block in a rich message: the text is built with the fixed-width flag
 * into one RichBlockCell, and the height stacks fixed insets, an optional language label and that
 * cell. computeHeight and onDraw use the same dp steps, so the rounded background and the text
 * inside it line up only if both change together.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

/**
 * A code block: its text in a fixed-width font on the code background, with its language as a
 * small label above it. languageName is the language shown; languageKey is the block's plain text,
 * by which the next layout of a growing (streamed) message finds the block it continues (owner).
 */
public class PreBlock extends BaseMessageBlock {
    public final TL_iv.pageBlockPreformatted block;
    /**
     * The earlier layout's block that this one continues, or null; this class only stores it.
     */
    public final PreBlock owner;
    public final String languageName;
    public final String languageKey;
    public final RichBlockCell cell;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PreBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockPreformatted block, PreBlock owner) {
        super(params, padding, maxWidth);
        this.block = block;
        this.owner = owner;
        this.languageName = block.language;
        this.languageKey = MessageLayoutParams.plainText(block.text);
        // 0x100 is the fixed-width style flag. The cell width leaves dp(10) of inset on each side
        // of the text, which matches offsetX below and the dp(20) added back in computeWidth.
        cell = new RichBlockCell(params, params.buildText(block.text, 0x100), Math.max(1, maxWidth - padding.left - padding.right - AndroidUtilities.dp(20)), Layout.Alignment.ALIGN_NORMAL);
        cell.offsetX = AndroidUtilities.dp(10);
        labelPaint.setTextSize(AndroidUtilities.dp(12));
        labelPaint.setTypeface(AndroidUtilities.getTypeface());
    }

    private int labelHeight() {
        // A null or empty language gives no label row, so computeHeight and onDraw both skip it.
        return TextUtils.isEmpty(languageName) ? 0 : AndroidUtilities.dp(20);
    }

    @Override
    public int computeHeight() {
        // There are six dp outside the background at top and bottom, and eight inside around the
        // content; with zero padding, a label and 100 px of text at density 1 this is
        // 6+20+8+100+8+6 = 148.
        return padding.top + AndroidUtilities.dp(6) + labelHeight() + AndroidUtilities.dp(8) + cell.contentHeight() + AndroidUtilities.dp(8) + AndroidUtilities.dp(6) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + cell.contentWidth() + AndroidUtilities.dp(20) + padding.right;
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
        // The background fills the content column even for short code, and grows past it when the
        // longest line plus its insets is wider.
        final int width = Math.max(params.contentWidth - padding.left - padding.right, cell.contentWidth() + AndroidUtilities.dp(20));
        // Coordinates start at the padding's inner corner, so the rect runs from dp(6) down to
        // dp(6) above the padded bottom.
        rect.set(0, AndroidUtilities.dp(6), width, computeHeight() - padding.top - padding.bottom - AndroidUtilities.dp(6));
        // The code background is the theme's, darkened by the text colour so it shows on a light bubble.
        backgroundPaint.setColor(Theme.getColor(params.isGroupMessage() ? Theme.key_code_bg_out : Theme.key_code_bg_in, params.resourcesProvider));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), backgroundPaint);
        backgroundPaint.setColor(cell.textColor());
        backgroundPaint.setAlpha(0x12);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), backgroundPaint);
        float y = rect.top + AndroidUtilities.dp(8);
        if (labelHeight() > 0) {
            labelPaint.setColor(cell.textColor());
            labelPaint.setAlpha(0x99);
            // The ascent is negative, so subtracting it puts the label's top, not its baseline, at
            // y.
            canvas.drawText(languageName, AndroidUtilities.dp(10), y - labelPaint.ascent(), labelPaint);
            y += labelHeight();
        }
        canvas.save();
        canvas.translate(0, y);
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
