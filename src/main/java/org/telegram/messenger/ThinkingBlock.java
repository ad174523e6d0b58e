package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.MotionEvent;

/**
 * The reasoning ("thinking") part of an AI answer: its text in a faded colour, folded to a few
 * lines until tapped; a tap unfolds or folds it again.
 */
public class ThinkingBlock extends TextMessageBlock {
    public ThinkingBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text) {
        super(params, padding, maxWidth, text, Layout.Alignment.ALIGN_NORMAL);
        cell.collapsedFlag = true;
        cell.build(textWidth());
        setMargins(AndroidUtilities.dp(6), AndroidUtilities.dp(6));
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int alpha = params.textPaint.getAlpha();
        canvas.saveLayerAlpha(0, 0, maxWidth, computeHeight(), 0x99);
        super.onDraw(canvas);
        canvas.restore();
        params.textPaint.setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            cell.collapsedFlag = !cell.collapsedFlag;
            cell.build(textWidth());
            DetailsBlock.relayout(params);
        }
        return true;
    }
}
