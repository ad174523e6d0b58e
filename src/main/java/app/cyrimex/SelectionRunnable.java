/*
 * Places the caret at a horizontal position in one of a BlockContainerView's fields, as a
 * Runnable. Mode 0 uses startField and its last line. Any other mode uses endField and its first
 * line. With no layout, the caret goes to the end of the text.
 */
package app.cyrimex;

import android.text.Layout;

public final class SelectionRunnable implements Runnable {
    public final BlockContainerView selector;
    public final float targetX;
    public final int mode;

    public SelectionRunnable(BlockContainerView selector, float targetX, int mode) {
        this.selector = selector;
        this.targetX = targetX;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            EditableText localField = selector.startField;
            Layout localLayout = localField.getLayout();
            // The text end is the default when the field has no layout yet.
            int caret = localField.length();
            if (localLayout != null) {
                // Index of the last line, held at 0 for a layout that reports no lines.
                int line = Math.max(0, localLayout.getLineCount() - 1);
                caret = localLayout.getOffsetForHorizontal(line, targetX);
            }
            // Clamped into 0 to length because setSelection throws for offsets outside the text.
            caret = Math.max(0, Math.min(caret, localField.length()));
            localField.setSelection(caret);
        } else {
            EditableText localField = selector.endField;
            Layout localLayout = localField.getLayout();
            int caret = localField.length();
            if (localLayout != null) {
                caret = localLayout.getOffsetForHorizontal(0, targetX);
            }
            caret = Math.max(0, Math.min(caret, localField.length()));
            localField.setSelection(caret);
        }
    }
}
