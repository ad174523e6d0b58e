/*
 * Builds one ButtonDrawer per button in the constructor, then lays them out at draw time: onDraw
 * gives every drawer an equal share of the row width and draws it in its slot. Touches map the x
 * coordinate to a slot, and setPressed keeps pressedIndex and the drawers' pressed flags in step.
 * Each drawer change runs the shared invalidate runnable, which repaints the attached view. The
 * height is the first drawer's height plus 4 dp above and below.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/**
 * A row of page buttons sharing the width equally, each drawn by a ButtonDrawer in its style's
 * colour; the pressed one is drawn lighter while held.
 */
public class ButtonRowBlock extends BaseMessageBlock {
    public final TL_iv.pageBlockButtonRow row;
    public final ArrayList<ButtonDrawer> drawers = new ArrayList<>();
    /**
     * -1 means no button is held; setPressed keeps at most one drawer pressed.
     */
    public int pressedIndex = -1;

    public ButtonRowBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockButtonRow row) {
        super(params, padding, maxWidth);
        this.row = row;
        // attachedView is read when the runnable runs, so drawers made before the block is
        // attached still repaint once it is.
        final Runnable invalidate = () -> {
            if (attachedView != null) {
                attachedView.invalidate();
            }
        };
        for (int i = 0; i < row.buttons.size(); i++) {
            // Each drawer's cap is the width inside the padding, kept at least 1 so a padding
            // wider than maxWidth gives no zero or negative cap.
            drawers.add(new ButtonDrawer(MessageLayoutParams.plainText(row.buttons.get(i).text), Math.max(1, maxWidth - padding.left - padding.right), row.buttons.get(i), params.resourcesProvider, invalidate));
        }
    }

    private int rowWidth() {
        // Takes the larger of the content width and maxWidth; e.g. contentWidth 300, maxWidth 280
        // and padding 10 each side give 280.
        return Math.max(1, Math.max(params.contentWidth, maxWidth) - padding.left - padding.right);
    }

    private float buttonWidth() {
        final int count = drawers.size();
        // A 6 dp gap separates neighbours; e.g. rowWidth 300 px, three buttons and a 6 px gap give
        // (300 - 12) / 3 = 96. No buttons give 0 rather than a division by zero.
        return count == 0 ? 0 : (rowWidth() - AndroidUtilities.dp(6) * (count - 1)) / (float) count;
    }

    private int buttonHeight() {
        // Every drawer's height comes from the same font size, so the first one stands for all.
        return drawers.isEmpty() ? 0 : drawers.get(0).getHeight();
    }

    @Override
    public int computeHeight() {
        return padding.top + AndroidUtilities.dp(4) + buttonHeight() + AndroidUtilities.dp(4) + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + rowWidth() + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        return computeWidth();
    }

    @Override
    public boolean hasContent() {
        return super.hasContent() && !drawers.isEmpty();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float w = buttonWidth();
        for (int i = 0; i < drawers.size(); i++) {
            final ButtonDrawer drawer = drawers.get(i);
            // Set on every draw because rowWidth follows params.contentWidth; the int cast drops
            // the fraction, leaving under a pixel blank per slot.
            drawer.width = (int) w;
            canvas.save();
            // Slot i starts at i times the width plus gap; the 4 dp matches the top margin in
            // computeHeight.
            canvas.translate(i * (w + AndroidUtilities.dp(6)), AndroidUtilities.dp(4));
            drawer.draw(canvas);
            canvas.restore();
        }
    }

    private void setPressed(int index) {
        if (pressedIndex == index) {
            return;
        }
        if (pressedIndex >= 0 && pressedIndex < drawers.size()) {
            drawers.get(pressedIndex).setPressed(false);
        }
        pressedIndex = index;
        if (index >= 0) {
            drawers.get(index).setPressed(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int count = drawers.size();
        if (count == 0) {
            return false;
        }
        // Dividing x by the slot pitch counts each gap with the button on its left; clamping sends
        // touches past either end to the first or last button.
        final int index = Math.max(0, Math.min(count - 1, (int) (event.getX() / (buttonWidth() + AndroidUtilities.dp(6)))));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding onto another slot cancels the press without pressing the new one, and
                // coming back does not press again.
                if (index != pressedIndex) {
                    setPressed(-1);
                }
                break;
            // Up, cancel and any other action clear the press.
            default:
                setPressed(-1);
                break;
        }
        return true;
    }
}
