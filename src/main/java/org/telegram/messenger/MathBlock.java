/*
 * Measures and draws a formula block. The constructor renders the source once, and the size and
 * draw methods go through scale(), which shrinks the image to the width between the paddings. With
 * no rendered image, a RichBlockCell holding the raw source is measured and drawn instead.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;

import app.cyrimex.LatexImage;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

/**
 * A display formula: its LaTeX source rendered (LatexImage) and drawn centred in the formula
 * colour, scaled down to the width when wider; a source that does not render is shown as text.
 */
public class MathBlock extends BaseMessageBlock {
    public final TL_iv.pageBlockMath block;
    public final LatexImage image;
    public final RichBlockCell fallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MathBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockMath block) {
        super(params, padding, maxWidth);
        this.block = block;
        // The formula renders at dp(textSize + 4); a null source gives no image.
        image = block.source == null ? null : LatexImage.render(block.source, AndroidUtilities.dp(params.textSize + 4), false);
        // The text cell exists only when there is no image, so code must check image before using
        // fallback. Its width is kept at 1 or more.
        fallback = image == null ? new RichBlockCell(params, block.source == null ? "" : block.source, Math.max(1, maxWidth - padding.left - padding.right), Layout.Alignment.ALIGN_NORMAL) : null;
    }

    private float scale() {
        final int width = maxWidth - padding.left - padding.right;
        // A 600 px image in 300 px of space draws at 0.5; an image that fits is never enlarged.
        return image == null || image.width <= width ? 1f : width / (float) image.width;
    }

    @Override
    public int computeHeight() {
        final int content = image != null ? (int) (image.height * scale()) : fallback.contentHeight();
        // dp(8) goes above and below the content; onDraw's first translate supplies the top gap.
        return padding.top + AndroidUtilities.dp(8) + content + AndroidUtilities.dp(8) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + (image != null ? (int) (image.width * scale()) : fallback.contentWidth()) + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(0, AndroidUtilities.dp(8));
        if (image == null) {
            fallback.drawText(canvas);
            return;
        }
        final float scale = scale();
        final int width = Math.max(params.contentWidth - padding.left - padding.right, (int) (image.width * scale));
        paint.setColor(Theme.getColor(Theme.key_latex_color, params.resourcesProvider));
        canvas.save();
        // Centres the scaled image in the wider of the content area and the image: 400 against 200
        // gives an offset of 100. The save and restore keep this scale off later drawing.
        canvas.translate((width - image.width * scale) / 2f, 0);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image.bitmap, 0, 0, paint);
        canvas.restore();
    }
}
