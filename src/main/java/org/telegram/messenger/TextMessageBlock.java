/*
 * Lays out a single text in a block: the constructor builds a RichBlockCell at textWidth(), and
 * the size methods add padding and margins around the cell's measured size. onDraw shifts down by
 * marginTop before drawing the text and then the marker. onTouchEvent applies the same shift to
 * the touch point, so hits line up with what was drawn. It tracks one press from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL, either on the checkbox or on a link.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.ui.Cells.TextCell;

/**
 * A block of one text (paragraph, heading, footer, list item, quote credit): the text laid out in
 * the width left by the padding, with margins above and below, and the list marker or checkbox
 * before it. captionStart is where a credit starts in the text (-1: none). Taps open links and
 * tick the checkbox.
 */
public class TextMessageBlock extends BaseMessageBlock {
    public final RichBlockCell cell;
    public int marginTop;
    public int marginBottom;
    public int captionStart = -1;
    /**
     * The press being tracked in the current gesture. It is set on ACTION_DOWN and cleared on UP
     * or CANCEL; at most one of this and pressedCheckBox is set at a time.
     */
    private ClickableSpan pressedLink;
    private boolean pressedCheckBox;

    public TextMessageBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text) {
        this(params, padding, maxWidth, text, Layout.Alignment.ALIGN_NORMAL);
    }

    protected TextMessageBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text, Layout.Alignment alignment) {
        super(params, padding, maxWidth);
        // textWidth() reads the padding and maxWidth that the super constructor stored. The width
        // is used once here, so a later change to the padding does not re-wrap the text.
        cell = new RichBlockCell(params, text, textWidth(), alignment);
    }

    /** The width the text may take: maxWidth less the padding on both sides. */
    public int textWidth() {
        // The floor of 1 keeps the wrap width positive when the padding is wider than the block.
        // For example, maxWidth 100 with padding 60 on each side gives 1 rather than -20.
        return Math.max(1, maxWidth - padding.left - padding.right);
    }

    public void setMargins(int top, int bottom) {
        marginTop = top;
        marginBottom = bottom;
    }

    @Override
    public int computeHeight() {
        // For example, padding 8 top and 8 bottom, margins 4 and 6, and a text height of 40 give
        // 66.
        return padding.top + marginTop + cell.contentHeight() + marginBottom + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + cell.contentWidth() + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        // The block never asks for more width than its laid-out text needs.
        return computeWidth();
    }

    @Override
    public boolean hasContent() {
        // An empty text counts as no content, whatever the base class reports.
        return super.hasContent() && cell.text.length() > 0;
    }

    @Override
    public TextCell[] getTextCells() {
        return new TextCell[]{cell};
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This translation is not undone here, so the text and the marker below are both drawn in
        // the shifted space.
        canvas.translate(0, marginTop);
        cell.drawText(canvas);
        if (listLevel > 0 || checkBox != null) {
            // The marker is placed on the first line's baseline, so it lines up with the first
            // line of a wrapped item.
            drawMarker(canvas, params.textPaint, cell.firstBaseline());
        }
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        // This makes y relative to the text's top, mirroring the translate in onDraw.
        final float y = event.getY() - marginTop;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The checkbox area is anything left of the text's origin (x < 0) within the
                // text's height. A touch at y = -2 after the shift does not count.
                pressedCheckBox = checkBox != null && x < 0 && y >= 0 && y <= cell.contentHeight();
                // A checkbox press takes precedence, so no link lookup is done for it.
                pressedLink = pressedCheckBox ? null : cell.linkAt(x, y);
                // Returning false leaves the gesture unclaimed, so the later events of that
                // gesture may go elsewhere.
                return pressedCheckBox || pressedLink != null;
            case MotionEvent.ACTION_UP:
                if (pressedCheckBox) {
                    checkBox.toggle();
                    // This copies the new state into the block's own checked field, so that field
                    // agrees with the checkbox.
                    checked = checkBox.checked;
                    if (attachedView != null) {
                        attachedView.invalidate();
                    }
                } else if (pressedLink != null && pressedLink == cell.linkAt(x, y)) {
                    cell.openLink(pressedLink);
                }
                pressedCheckBox = false;
                pressedLink = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedCheckBox = false;
                pressedLink = null;
                return true;
            default:
                // Move and other events keep claiming the gesture only while a press is being
                // tracked.
                return pressedCheckBox || pressedLink != null;
        }
    }
}
