/*
 * Extends the path-shaped background with a label pass. The label and its bounds are read from the
 * parent card on every draw. Invalidation is also forwarded to the card's view, so a change to the
 * drawable repaints the card.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.PathShapeDrawable;

/**
 * Draws the parent's label over the shape and colors it with the fill paint's shader.
 */
public final class MaskedBackground extends PathShapeDrawable {
    public final WalletTransferCard parent;

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint maskPaint = new Paint(1);

    public MaskedBackground(
            final WalletTransferCard parent, final ThemeResourceProvider themeResourceProvider
    ) {
        super(themeResourceProvider);
        this.parent = parent;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void drawMasked(final Canvas canvas, final Path path) {
        super.drawMasked(canvas, path);
        final RectF f = parent.bounds;
        if (parent.label != null) {
            // The offscreen layer limits SRC_IN to the label's pixels, so the shape already drawn
            // by the base class is left untouched.
            canvas.saveLayer(f, null);

            // Centers the label in a 206dp-wide span: at 2x density, dp(206) is 412px, so a 100px
            // label gets x = 156.
            final float x = (AndroidUtilities.dp(206.0F) - parent.label.getWidth()) / 2f;
            // Puts the label's bottom 7dp above the bottom of the bounds.
            final float y = f.bottom - AndroidUtilities.dp(7.0F) - parent.label.getHeight();
            parent.label.draw(x, y, 1f, -1, canvas);

            final Shader shader = fillPaint.getShader();
            maskPaint.setShader(shader);
            // Under SRC_IN the rectangle paints only where the label has pixels, tinting the text
            // with the fill shader.
            canvas.drawRect(f, maskPaint);

            canvas.restore();
        }
    }

    @Override
    public final void invalidateSelf() {
        super.invalidateSelf();
        parent.cardView.invalidate();
    }
}
