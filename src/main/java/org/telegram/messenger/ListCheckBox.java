package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;

/**
 * The checkbox of a checklist item in a rich message: a rounded square, filled with a tick when
 * checked. toggle() flips it and the item it stands for; attached while its block is in a view.
 */
public final class ListCheckBox {
    public final TLObject item;
    public boolean checked;
    public boolean attached;
    /** Where it was last drawn, in its block's coordinates. */
    public final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListCheckBox(TLObject item, boolean checked) {
        this.item = item;
        this.checked = checked;
    }

    public void toggle() {
        checked = !checked;
        if (item instanceof TL_iv.PageListItem) {
            ((TL_iv.PageListItem) item).checked = checked;
        } else if (item instanceof TL_iv.PageListOrderedItem) {
            ((TL_iv.PageListOrderedItem) item).checked = checked;
        }
    }

    /** Draws the box dp(18) square from x, centred on the text line whose baseline is given. */
    public void draw(Canvas canvas, float x, float baseline, TextPaint textPaint) {
        final float side = AndroidUtilities.dp(18);
        final float cy = baseline + (textPaint.ascent() + textPaint.descent()) / 2f;
        bounds.set(x, cy - side / 2f, x + side, cy + side / 2f);
        paint.setColor(checked ? textPaint.linkColor : textPaint.getColor());
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
        canvas.drawRoundRect(bounds, AndroidUtilities.dp(4), AndroidUtilities.dp(4), paint);
        if (checked) {
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(2));
            canvas.drawLine(bounds.left + side * 0.25f, cy, bounds.left + side * 0.45f, cy + side * 0.2f, paint);
            canvas.drawLine(bounds.left + side * 0.45f, cy + side * 0.2f, bounds.left + side * 0.78f, cy - side * 0.22f, paint);
        }
    }
}
