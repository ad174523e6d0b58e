/*
 * Stacks a text cell and a credit cell gap pixels apart, both laid out at the block's inner width.
 * creditTop is the one offset that height, drawing and hit testing all use, so changing gap moves
 * the credit consistently in each. Touches go to whichever cell lies under the pointer, and a link
 * opens only when the press and the release land on the same span.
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
 * A block of a text and the credit under it (a quote and its author, a caption and its credit):
 * textCell holds the text, cell the credit, which a selection exports as a citation. Either may be
 * missing (null text).
 */
public class RichListCell extends BaseMessageBlock {
    public final RichBlockCell textCell;
    public final RichBlockCell cell;
    /**
     * Mutable, and it applies only when a text cell sits above the credit.
     */
    public int gap = AndroidUtilities.dp(4);
    private ClickableSpan pressedLink;

    public RichListCell(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text, CharSequence credit, Layout.Alignment alignment) {
        super(params, padding, maxWidth);
        final int width = Math.max(1, maxWidth - padding.left - padding.right);
        textCell = text != null ? new RichBlockCell(params, text, width, alignment) : null;
        cell = credit != null ? new RichBlockCell(params, credit, width, alignment) : null;
    }

    private int creditTop() {
        return textCell == null ? 0 : textCell.contentHeight() + gap;
    }

    @Override
    public int computeHeight() {
        // The credit, when present, ends the block; otherwise the text does, and a block with
        // neither is only its padding.
        return padding.top + (cell != null ? creditTop() + cell.contentHeight() : textCell != null ? textCell.contentHeight() : 0) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + Math.max(textCell != null ? textCell.contentWidth() : 0, cell != null ? cell.contentWidth() : 0) + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        if (textCell != null && cell != null) {
            return new TextCell[]{textCell, cell};
        }
        return new TextCell[]{textCell != null ? textCell : cell};
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textCell != null) {
            textCell.drawText(canvas);
        }
        if (cell != null) {
            canvas.save();
            canvas.translate(0, creditTop());
            cell.drawText(canvas);
            canvas.restore();
        }
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        if (textCell != null) {
            textCell.attachTo(view);
        }
        if (cell != null) {
            cell.attachTo(view);
        }
    }

    @Override
    public void onDetach() {
        if (textCell != null) {
            textCell.detachView();
        }
        if (cell != null) {
            cell.detachView();
        }
    }

    private ClickableSpan linkAt(float x, float y) {
        if (textCell != null && y < textCell.contentHeight()) {
            return textCell.linkAt(x, y);
        }
        // Points in the gap map to a negative y in the credit, which its linkAt rejects; with a 40
        // px text and a 4 px gap, y = 42 becomes -2 and finds nothing.
        return cell != null ? cell.linkAt(x, y - creditTop()) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedLink = linkAt(event.getX(), event.getY());
            // Returning false when no link is under the press leaves the rest of the gesture to
            // other handlers.
            return pressedLink != null;
        }
        if (pressedLink == null) {
            return false;
        }
        // Releasing off the pressed link cancels it. Calling openLink on either cell reaches the
        // same view, since attach gives both cells that one view.
        if (action == MotionEvent.ACTION_UP && pressedLink == linkAt(event.getX(), event.getY())) {
            (textCell != null ? textCell : cell).openLink(pressedLink);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedLink = null;
        }
        return true;
    }
}
